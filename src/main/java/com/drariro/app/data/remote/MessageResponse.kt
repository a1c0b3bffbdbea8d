/*
 * Holds the single message text returned by the settings and password calls.
 */
package com.drariro.app.data.remote

data class MessageResponse(val message: String)

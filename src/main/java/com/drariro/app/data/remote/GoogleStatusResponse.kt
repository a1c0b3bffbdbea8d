/*
 * Tells the client whether the server has Google sign-in enabled.
 */
package com.drariro.app.data.remote

data class GoogleStatusResponse(val enabled: Boolean)

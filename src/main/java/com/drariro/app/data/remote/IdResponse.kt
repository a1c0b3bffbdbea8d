/*
 * Holds the id the server gives a trip saved with saveTrip.
 */
package com.drariro.app.data.remote

data class IdResponse(val id: Long)

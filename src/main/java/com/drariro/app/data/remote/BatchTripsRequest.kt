/*
 * Carries several trips so saveTripsBatch uploads them in one request.
 */
package com.drariro.app.data.remote

data class BatchTripsRequest(
    val trips: List<TripRequest>
)

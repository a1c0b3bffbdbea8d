/*
 * Holds a list of TripData entries alongside a separately stored integer total.
 */
package com.drariro.app.data.remote

data class TripsResponse(
    val trips: List<TripData>,
    val total: Int
)

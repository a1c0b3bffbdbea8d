/*
 * Holds one ride offer from a source app: fare, trip and pickup distance and time, passenger
 * rating, addresses and any priority bonus.
 */
package com.drariro.app.model

/**
 * The timestamp defaults to construction time in epoch milliseconds.
 */
data class RideOffer(
    val appSource: AppSource,
    val price: Double,
    val distanceKm: Double,
    val estimatedMinutes: Int,
    val pickupDistanceKm: Double,
    val pickupMinutes: Int,
    val passengerRating: Double,
    val pickupAddress: String,
    val dropoffAddress: String,
    val isPriority: Boolean = false,
    val priorityBonus: Double = 0.0,
    val timestamp: Long = System.currentTimeMillis()
)

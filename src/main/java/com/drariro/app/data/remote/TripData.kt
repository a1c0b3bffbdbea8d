package com.drariro.app.data.remote

// Trip models
data class TripData(
    val id: Long,
    val appSource: String,
    val price: Double,
    val distanceKm: Double,
    val durationMinutes: Int,
    val pickupDistanceKm: Double,
    val earningsPerKm: Double,
    val earningsPerHour: Double,
    val earningsPerMinute: Double,
    val netProfit: Double,
    val rating: String,
    val passengerRating: Double,
    val pickupAddress: String,
    val dropoffAddress: String,
    val accepted: Boolean,
    val timestamp: String
)

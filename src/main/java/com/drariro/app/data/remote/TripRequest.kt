/*
 * Describes one trip offer: its source, price, distances, duration, per-km, per-hour and
 * per-minute earnings, net profit, ratings and addresses, whether it was accepted, and an optional
 * timestamp.
 */
package com.drariro.app.data.remote

data class TripRequest(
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
    val timestamp: String?
)

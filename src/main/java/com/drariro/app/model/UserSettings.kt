/*
 * Holds the user's preferences as one immutable value with a default for every field, covering
 * earnings thresholds per km and per hour, pickup limits, alerts and overlay position; the data
 * class copy call gives changed versions.
 */
package com.drariro.app.model

data class UserSettings(
    val minEarningsPerKm: Double = 2.0,
    val goodEarningsPerKm: Double = 2.5,
    val minEarningsPerHour: Double = 25.0,
    val goodEarningsPerHour: Double = 35.0,
    val minPassengerRating: Double = 4.5,
    val vehicleCostPerKm: Double = 0.50,
    val monthlyGoal: Double = 5000.0,
    val maxPickupDistanceKm: Double = 5.0,
    val maxPickupMinutes: Int = 15,
    val enableSound: Boolean = true,
    val enableVibration: Boolean = true,
    val overlayPosition: OverlayPosition = OverlayPosition.TOP
)

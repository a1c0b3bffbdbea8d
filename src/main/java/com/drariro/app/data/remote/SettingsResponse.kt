/*
 * Holds read-only per-kilometre and per-hour rate levels, vehicle cost, monthly goal and pickup
 * limits.
 */
package com.drariro.app.data.remote

data class SettingsResponse(
    val minPerKm: Double,
    val goodPerKm: Double,
    val minPerHour: Double,
    val goodPerHour: Double,
    val minPassengerRating: Double,
    val vehicleCostPerKm: Double,
    val monthlyGoal: Double,
    val maxPickupKm: Double,
    val maxPickupMin: Int
)

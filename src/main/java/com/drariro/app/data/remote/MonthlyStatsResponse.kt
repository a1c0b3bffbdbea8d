/*
 * Holds a month's trip totals plus per-kilometre, per-hour and per-minute averages, all read-only.
 */
package com.drariro.app.data.remote

data class MonthlyStatsResponse(
    val totalTrips: Int,
    val totalRevenue: Double,
    val totalProfit: Double,
    val avgPerKm: Double,
    val avgPerHour: Double,
    val avgPerMinute: Double,
    val totalKm: Double,
    val totalMinutes: Int
)

package com.drariro.app.model

/** Resultado da análise de uma corrida. */
data class RideAnalysis(
    val offer: RideOffer,
    val earningsPerKm: Double,
    val earningsPerHour: Double,
    val earningsPerMinute: Double,
    val totalDistanceKm: Double,
    val totalMinutes: Int,
    val vehicleCost: Double,
    val netProfit: Double,
    val profitMargin: Double,
    val rating: RideRating,
    val ratingPerKm: RideRating,
    val ratingPerHour: RideRating,
    val ratingPassenger: RideRating,
)

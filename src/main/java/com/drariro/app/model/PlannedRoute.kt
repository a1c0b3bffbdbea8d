/*
 * A driver-set destination with a radius in km, default 5.
 */
package com.drariro.app.model

/** Rota destino definida pelo motorista, com raio em km. */
data class PlannedRoute(
    val enabled: Boolean = false,
    val address: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val radiusKm: Int = 5,
) {
    /**
     * Depends only on a non-blank address, not on the coordinates.
     */
    val hasDestination: Boolean get() = address.isNotBlank()
}

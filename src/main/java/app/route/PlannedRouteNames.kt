/*
 * The route screen's name for the planned route's on/off flag: active is PlannedRoute.enabled,
 * the flag the activeSwitch shows.
 */
package app.route

import com.drariro.app.model.PlannedRoute

/** A copy with [active] as enabled and the other fields as given, as PlannedRoute.copy does. */
fun PlannedRoute.copy(
    active: Boolean = enabled,
    address: String = this.address,
    latitude: Double = this.latitude,
    longitude: Double = this.longitude,
    radiusKm: Int = this.radiusKm,
): PlannedRoute = copy(enabled = active, address = address, latitude = latitude, longitude = longitude, radiusKm = radiusKm)

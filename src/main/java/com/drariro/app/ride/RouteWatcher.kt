/*
 * The planned-route check of the accessibility service. For an offer shown on the card it
 * geocodes the drop-off address, takes the straight-line distance to the driver's planned
 * destination and, when that lies within the route's radius, hands the analysis and the distance
 * to onMatch (RideAnnouncer: banner, vibration and sound). The service keeps the running check in
 * routeJob and the (price, drop-off) pair last checked in lastRoute, so one offer is checked once.
 */
package com.drariro.app.ride

import app.internal.AddressFinder
import com.drariro.app.model.PlannedRoute
import com.drariro.app.model.RideAnalysis
import com.drariro.app.model.RideOffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class RouteWatcher(
    private val addressFinder: AddressFinder,
    private val scope: CoroutineScope,
    private val onMatch: (RideAnalysis, Double) -> Unit
) {

    /** Latest route from the settings; SettingToggleCollector (kind 2) and the service write it. */
    @JvmField
    var plannedRoute: PlannedRoute = PlannedRoute()

    /** The check in progress, cancelled when another offer comes or the card hides. */
    var routeJob: Job? = null

    /** Price and drop-off of the offer last checked; null once the card hides. */
    var lastRoute: Pair<Double, String?>? = null

    /**
     * Example: a drop-off geocoded 3.2 km from the destination matches a 5 km radius and gives
     * onMatch(analysis, 3.2); an address the geocoder cannot place gives no call.
     */
    suspend fun checkRoute(offer: RideOffer, route: PlannedRoute, analysis: RideAnalysis) {
        val km = addressFinder.distanceToRouteKm(offer.dropoffAddress, route) ?: return
        if (km <= route.radiusKm) {
            // onMatch redraws the card, so it runs in the service scope's context (the main
            // thread) while still belonging to routeJob.
            withContext(scope.coroutineContext.minusKey(Job)) {
                onMatch(analysis, km)
            }
        }
    }
}

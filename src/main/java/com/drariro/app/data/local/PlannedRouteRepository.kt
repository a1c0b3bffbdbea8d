/*
 * The planned route as the accessibility service reads it: the route keys of the settings store,
 * mapped and de-duplicated exactly as SettingsRepository.plannedRouteFlow does, since it is that flow.
 */
package com.drariro.app.data.local

import android.content.Context
import app.data.SettingsRepository
import com.drariro.app.model.PlannedRoute
import kotlinx.coroutines.flow.Flow

class PlannedRouteRepository(context: Context) {
    /** The stored route; a new value is emitted only when the route changes. */
    val route: Flow<PlannedRoute> = SettingsRepository(context).plannedRouteFlow
}

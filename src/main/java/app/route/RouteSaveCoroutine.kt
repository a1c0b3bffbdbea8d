/*
 * Persists a planned route by running a PlannedRouteWriter edit on the DataStore obtained from the
 * settings manager's context.
 */
package app.route

import androidx.datastore.preferences.core.edit
import app.data.PlannedRouteWriter
import app.data.getSettingsStore
import com.drariro.app.model.PlannedRoute
import com.drariro.app.ui.route.RouteActivity

internal suspend fun RouteSaveCoroutine(activity: RouteActivity, route: PlannedRoute) {
    activity.settingsManager.context.getSettingsStore().edit(
        PlannedRouteWriter(
            route,
        ),
    )
}

/*
 * Prepares the route screen: it loads the first stored route, puts its radius into the slider and
 * refreshes the UI. It then attaches listeners for search, the address field's keyboard action,
 * radius changes and the active switch.
 */
package app.route

import android.widget.EditText
import app.card.listeners.SliderChangeListener
import com.drariro.app.ui.route.RouteActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.slider.Slider
import kotlinx.coroutines.flow.first

internal suspend fun RouteInitCoroutine(activity: RouteActivity) {
    // activity.route must be set before any listener is attached, because the handlers read and
    // copy it.
    activity.route = activity.settingsManager.plannedRouteFlow.first()
    val b = activity.binding
    (b.radiusSlider as Slider).value = activity.route.radiusKm.toFloat()
    activity.refreshRouteUi()

    (b.searchButton as MaterialButton).setOnClickListener(
        RouteClickListener(
            activity,
            1,
        ),
    )
    (b.addressInput as EditText).setOnEditorActionListener(
        AddressEditorActionListener(
            activity,
        ),
    )
    b.radiusSlider.addOnChangeListener(
        SliderChangeListener(
            activity,
            SliderChangeListener.KIND_RADIUS,
        ),
    )
    (b.activeSwitch as MaterialSwitch).setOnClickListener(
        RouteClickListener(
            activity,
            2,
        ),
    )
}

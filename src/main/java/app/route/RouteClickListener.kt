/*
 * Handles clicks on the route screen by a fixed action code: 0 finishes the activity, 1 starts an
 * address search, and any other code treats the click as a toggle of the active switch.
 */
package app.route

import android.view.View
import android.widget.Toast
import com.drariro.app.ui.route.RouteActivity
import com.google.android.material.materialswitch.MaterialSwitch

class RouteClickListener(
    private val activity: RouteActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.finish()
            1 -> activity.searchAddress()
            else -> {
                // The route can only be switched on once a destination has been chosen
                if ((activity.binding.activeSwitch as MaterialSwitch).isChecked && !activity.route.hasDestination) {
                    Toast.makeText(
                        activity,
                        "Busque e escolha o destino primeiro",
                        Toast.LENGTH_LONG,
                    ).show()
                    // activity.route is left unchanged on refusal, so redrawing the UI from it is
                    // the only response besides the toast.
                    activity.refreshRouteUi()
                } else {
                    // Only the enabled flag changes; address, coordinates and radius are carried
                    // over by copy.
                    activity.saveRoute(
                        activity.route.copy(enabled = (activity.binding.activeSwitch as MaterialSwitch).isChecked),
                    )
                }
            }
        }
    }
}

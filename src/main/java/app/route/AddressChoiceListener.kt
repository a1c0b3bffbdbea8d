/*
 * Applies the user's pick from an address dialog: one index selects both the display text and its
 * geocoded result, and the route is saved as active with that address and its coordinates.
 */
package app.route

import android.content.DialogInterface
import android.location.Address
import android.widget.EditText
import com.drariro.app.ui.route.RouteActivity

class AddressChoiceListener(
    private val activity: RouteActivity,
    private val labels: ArrayList<String>,
    private val results: List<Address>,
) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
                (activity.binding.addressInput as EditText).text.clear()
                // labels and results are read at the same index, so they must be parallel and
                // in the same order.
                activity.saveRoute(
                    activity.route.copy(
                        enabled = true,
                        address = labels[which],
                        latitude = results[which].latitude,
                        longitude = results[which].longitude,
                    ),
                )
        }
}

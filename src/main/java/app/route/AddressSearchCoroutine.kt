/*
 * Geocodes typed text into at most five candidates and either offers them in a choice dialog or
 * tells the user nothing matched. A lookup IOException becomes a connection toast instead.
 */
package app.route

import android.widget.Toast
import com.drariro.app.ui.route.RouteActivity
import com.google.android.material.button.MaterialButton
import java.io.IOException

internal suspend fun AddressSearchCoroutine(activity: RouteActivity, query: String) {
    // The finally block re-enables the search button and restores its label on every outcome,
    // including a failed lookup.
    try {
        val results = activity.addressFinder.geocodeAddresses(query, 5)
        if (results.isEmpty()) {
            Toast.makeText(
                activity,
                "Endereço não encontrado. Inclua o bairro e a cidade.",
                Toast.LENGTH_LONG,
            ).show()
        } else {
            RouteActivity.showAddressChoices(
                activity,
                results,
            )
        }
    } catch (e: IOException) {
        Toast.makeText(
            activity,
            "Não deu para buscar. Confira a internet e tente de novo.",
            Toast.LENGTH_LONG,
        ).show()
    } finally {
        (activity.binding.searchButton as MaterialButton).isEnabled = true
        (activity.binding.searchButton as MaterialButton).text =
            "Buscar endereço"
    }
}

/*
 * Lets the driver pick a destination and a warning radius, and switch the route warning on or off.
 * onCreate inflates the screen and gathers its views into a RouteActivityBinding, or throws naming
 * the first view it cannot find, then launches RouteInitCoroutine, which loads the stored route and
 * attaches the listeners. route holds the PlannedRoute on screen: saveRoute replaces it, redraws
 * through refreshRouteUi and saves it in the background. searchAddress geocodes the typed text in
 * AddressSearchCoroutine, and showAddressChoices offers the results in a dialog whose pick
 * AddressChoiceListener saves.
 */
package com.drariro.app.ui.route

import android.content.Context
import android.location.Address
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import com.drariro.app.R
import com.drariro.app.databinding.RouteActivityBinding
import com.drariro.app.model.PlannedRoute
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputEditText

import app.data.SettingsRepository
import app.internal.AddressFinder
import app.route.AddressChoiceListener
import app.route.AddressSearchCoroutine
import app.route.RouteClickListener
import app.route.RouteInitCoroutine
import app.route.RouteSaveCoroutine

import kotlinx.coroutines.launch

class RouteActivity : AppCompatActivity() {

    lateinit var binding: RouteActivityBinding
    /** Reads the stored route (plannedRouteFlow) and gives RouteSaveCoroutine its context. */
    lateinit var settingsManager: SettingsRepository
    /**
     * Created in onCreate: its Geocoder needs the activity's context, which is not attached yet
     * while the activity is being constructed.
     */
    lateinit var addressFinder: AddressFinder
    /** Defaults until RouteInitCoroutine loads the stored route, then each value passed to saveRoute. */
    var route: PlannedRoute = PlannedRoute()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.route_activity, null, false)

        // Liga as views do layout; se faltar alguma, falha indicando o ID ausente
        var missingId = R.id.active_switch
        run {
            val activeSwitch: MaterialSwitch = ViewBindings.findChildViewById(view, R.id.active_switch) ?: return@run
            missingId = R.id.address_input
            val addressInput: TextInputEditText = ViewBindings.findChildViewById(view, R.id.address_input) ?: return@run
            missingId = R.id.destination_text
            val destinationText: TextView = ViewBindings.findChildViewById(view, R.id.destination_text) ?: return@run
            missingId = R.id.radius_slider
            val radiusSlider: Slider = ViewBindings.findChildViewById(view, R.id.radius_slider) ?: return@run
            missingId = R.id.radius_text
            val radiusText: TextView = ViewBindings.findChildViewById(view, R.id.radius_text) ?: return@run
            missingId = R.id.search_button
            val searchButton: MaterialButton = ViewBindings.findChildViewById(view, R.id.search_button) ?: return@run
            missingId = R.id.top_app_bar
            val toolbar: MaterialToolbar = ViewBindings.findChildViewById(view, R.id.top_app_bar) ?: return@run

            val root = view as LinearLayout
            binding = RouteActivityBinding(
                root, activeSwitch, addressInput, destinationText, radiusSlider, radiusText,
                searchButton, toolbar
            )
            setContentView(root)

            // Barra superior
            binding.toolbar.setNavigationOnClickListener(RouteClickListener(this, 0))

            settingsManager = SettingsRepository(this)
            addressFinder = AddressFinder(this)

            // Carrega a rota salva e só então liga os controles
            lifecycleScope.launch { RouteInitCoroutine(this@RouteActivity) }
            return
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Redraws the switch, the destination text and the radius text from route. It writes neither
     * the slider (RouteInitCoroutine sets it once, then only the user moves it) nor the address
     * field.
     */
    fun refreshRouteUi() {
        binding.activeSwitch.isChecked = route.enabled
        binding.destinationText.text =
            if (route.hasDestination) "Destino: ${route.address}" else "Nenhum destino escolhido"
        binding.radiusText.text = "Avisar até ${route.radiusKm} km do destino"
    }

    /** Troca a rota mostrada e grava a nova sem bloquear a tela. */
    fun saveRoute(changed: PlannedRoute) {
        route = changed
        refreshRouteUi()
        lifecycleScope.launch { RouteSaveCoroutine(this@RouteActivity, changed) }
    }

    /**
     * Starts a geocoder search for the typed text. The button stays disabled, with a busy label,
     * until AddressSearchCoroutine restores it.
     */
    fun searchAddress() {
        val query = binding.addressInput.text?.toString()?.trim().orEmpty()
        if (query.isBlank()) {
            Toast.makeText(this, "Digite o endereço do destino", Toast.LENGTH_SHORT).show()
            return
        }
        binding.searchButton.isEnabled = false
        binding.searchButton.text = "Buscando…"
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(binding.addressInput.windowToken, 0)
        lifecycleScope.launch { AddressSearchCoroutine(this@RouteActivity, query) }
    }

    companion object {
        /**
         * Offers the geocoded results in a dialog, one line per address; labels and results are
         * parallel, so AddressChoiceListener reads both at the picked index.
         */
        @JvmStatic
        fun showAddressChoices(activity: RouteActivity, results: List<Address>) {
            val labels = ArrayList<String>()
            for (address in results) {
                labels.add(addressLabel(address))
            }
            AlertDialog.Builder(activity)
                .setTitle("Escolha o destino")
                .setItems(labels.toTypedArray(), AddressChoiceListener(activity, labels, results))
                .show()
        }

        /** The geocoder's full first address line, or the known parts joined when it has none. */
        private fun addressLabel(address: Address): String {
            address.getAddressLine(0)?.let { return it }
            return listOfNotNull(
                address.thoroughfare, address.subThoroughfare, address.subLocality,
                address.locality, address.adminArea
            ).joinToString(", ").ifEmpty { address.featureName.orEmpty() }
        }
    }
}

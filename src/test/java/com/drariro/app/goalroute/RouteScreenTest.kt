/*
 * Robolectric tests of RouteActivity, where an address is searched, one result is picked from a
 * dialog, and a warning radius is set. Each test calls open first: it waits until the active
 * switch has a click listener, then reaches the ShadowGeocoder behind the screen's address finder
 * so the test can script results or an error. Assertions read the stored values through
 * GoalRouteScreens.settings with the keys below, the latest dialog and toast through Robolectric
 * shadows, and the screen's own views. Shadow dialog and toast state is reset before each test, so
 * a latest dialog or toast always comes from the current test.
 */
package com.drariro.app.goalroute

import android.location.Address
import android.location.Geocoder
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drariro.app.Await
import com.drariro.app.Screens
import com.drariro.app.R
import com.drariro.app.goalroute.GoalRouteScreens.settings
import com.drariro.app.ui.route.RouteActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.slider.Slider
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowGeocoder
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class RouteScreenTest {
    @get:Rule val screens = Screens()

    /**
     * These keys are looked up by name, so they must match the names the screen writes. A key that
     * was never written reads as null.
     */
    private val enabledKey = booleanPreferencesKey("route_enabled")
    private val addressKey = stringPreferencesKey("route_address")
    private val latitudeKey = doublePreferencesKey("route_latitude")
    private val longitudeKey = doublePreferencesKey("route_longitude")
    private val radiusKey = intPreferencesKey("route_radius_km")

    private lateinit var screen: RouteActivity
    private lateinit var geocoder: ShadowGeocoder
    private val input: EditText get() = screen.findViewById<EditText>(R.id.address_input)!!
    private val searchButton: MaterialButton get() = screen.findViewById<MaterialButton>(R.id.search_button)!!
    private val switch: MaterialSwitch get() = screen.findViewById<MaterialSwitch>(R.id.active_switch)!!

    @Before
    fun clear() {
        GoalRouteScreens.clearAll()
        // Without these resets, getLatestDialog and getTextOfLatestToast could return what an
        // earlier test left behind.
        ShadowDialog.reset()
        ShadowToast.reset()
    }

    /** Opens the screen and reaches the ShadowGeocoder behind its AddressFinder's platform Geocoder. */
    private fun open() {
        screen = Screens.open(RouteActivity::class.java).get()
        Await.until("stored route loaded") { switch.hasOnClickListeners() }
        // The private field geocoder of screen.addressFinder is read by reflection and its shadow
        // extracted, so results set on geocoder are what the screen's searches get.
        geocoder = Shadow.extract(ReflectionHelpers.getField<Geocoder>(screen.addressFinder, "geocoder"))
    }

    /**
     * This builds a pt-BR Address. Passing null for line, lat or lon leaves that part unset, to
     * model incomplete results. street defaults to a named street, feature to none, and the
     * locality is always São Paulo.
     */
    private fun address(line: String?, lat: Double?, lon: Double?, street: String? = "Rua A", feature: String? = null) =
        Address(Locale("pt", "BR")).apply {
            if (line != null) setAddressLine(0, line)
            lat?.let { latitude = it }
            lon?.let { longitude = it }
            thoroughfare = street
            featureName = feature
            locality = "São Paulo"
        }

    /** Types [query], taps the search button and waits for the button to come back. */
    private fun search(query: String) {
        input.setText(query)
        searchButton.performClick()
        // The wait ends only when the button is enabled again. That is the same condition whether
        // the search found results, found none or failed.
        Await.until("search finished") { searchButton.isEnabled }
    }

    /**
     * The code asserts that the latest dialog is showing and returns its list items as strings, in
     * adapter order.
     */
    private fun shownChoices(): List<String> {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val items = dialog.listView.adapter
        return (0 until items.count).map { items.getItem(it).toString() }
    }

    @Test
    fun searchChooseRadiusAndTheMainScreenLine() {
        open()
        // Six results are scripted, yet only the first five are expected among the choices.
        geocoder.setFromLocation((1..6).map { address("Rua $it, São Paulo", -23.5 - it, -46.6 - it) })
        search("Rua, São Paulo")
        assertEquals((1..5).map { "Rua $it, São Paulo" }, shownChoices())
        assertEquals("Buscar endereço", searchButton.text.toString())

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 1 is the second choice, Rua 2. Its coordinates come from address: -23.5 - 2 =
        // -25.5 and -46.6 - 2 = -48.6.
        dialog.listView.performItemClick(null, 1, 1)
        Await.until("route stored") { settings()[enabledKey] == true }
        assertEquals("Rua 2, São Paulo", settings()[addressKey])
        assertEquals(-25.5, settings()[latitudeKey]!!, 1e-9)
        assertEquals(-48.6, settings()[longitudeKey]!!, 1e-9)
        // After a choice the input is expected cleared, the switch on, and the destination line
        // filled in.
        assertEquals("", input.text.toString())
        assertTrue(switch.isChecked)
        assertEquals("Destino: Rua 2, São Paulo", screen.findViewById<TextView>(R.id.destination_text)!!.text.toString())

        // Setting the slider value should store the radius. The address and enabled flag are
        // checked again so a radius change is shown not to reset the route.
        screen.findViewById<Slider>(R.id.radius_slider)!!.value = 12f
        Await.until("radius stored") { settings()[radiusKey] == 12 }
        assertEquals("Rua 2, São Paulo", settings()[addressKey])
        assertEquals(true, settings()[enabledKey])
        assertEquals("Avisar até 12 km do destino", screen.findViewById<TextView>(R.id.radius_text)!!.text.toString())

        // Tapping the toolbar's navigation icon must finish the screen. The main screen's route
        // line should then join the on state, the 12 km radius and the chosen address.
        GoalRouteScreens.tapNavigation(screen.findViewById<MaterialToolbar>(R.id.top_app_bar)!!)
        assertTrue(screen.isFinishing)

        assertEquals("Ligada. Avisa até 12 km de Rua 2, São Paulo",
            GoalRouteScreens.mainScreenLine({ it.binding.routeStatusText.text }, "Ligada"))
    }

    @Test
    fun keyboardSearchWithNothingFoundAndAFailingGeocoderGiveTheirToasts() {
        open()
        // No results are scripted, and the search goes through the keyboard's search action
        // instead of the button, so that entry point is covered as well.
        geocoder.setFromLocation(emptyList())
        input.setText("Lugar nenhum")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Await.until("not found toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Endereço não encontrado. Inclua o bairro e a cidade.", ShadowToast.getTextOfLatestToast())

        // The error message makes the shadow geocoder fail the lookup. The screen must show its
        // own toast, restore the button label and open no dialog.
        geocoder.setErrorMessage("sem serviço")
        search("Av. Paulista")
        assertEquals("Não deu para buscar. Confira a internet e tente de novo.", ShadowToast.getTextOfLatestToast())
        assertEquals("Buscar endereço", searchButton.text.toString())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun resultsWithoutCoordinatesOrOnlyNamingTheAreaAreLeftOut() {
        open()
        // Of these four results, only two are expected as choices. The one without latitude is
        // dropped. So is the one with no address line, no street and a feature name equal to its
        // locality. The park, with a feature name and no street, is kept.
        geocoder.setFromLocation(listOf(
            address("Rua Augusta, 100", -23.55, -46.65),
            address("Sem coordenadas", null, -46.6),
            address(null, -23.56, -46.66, street = null, feature = "São Paulo"),
            address("Parque Ibirapuera", -23.58, -46.65, street = null, feature = "Parque Ibirapuera"),
        ))
        search("São Paulo")
        assertEquals(listOf("Rua Augusta, 100", "Parque Ibirapuera"), shownChoices())
    }

    @Test
    fun switchRefusesWithoutDestination() {
        open()
        // With no destination chosen, a tap must be refused three ways: the switch stays off in
        // the view, screen.route stays disabled, and the enabled key stays absent from storage
        // rather than false.
        switch.performClick()
        assertEquals("Busque e escolha o destino primeiro", ShadowToast.getTextOfLatestToast())
        assertFalse(switch.isChecked)
        assertFalse(screen.route.enabled)
        assertNull(settings()[enabledKey])
    }
}

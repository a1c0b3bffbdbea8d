/*
 * Drives the card style screen under Robolectric. It seeds the settings DataStore with user
 * thresholds and a card style, then opens CardStyleActivity and checks that the toggles, sliders,
 * metric chips and preview card show that style. It then moves each control and checks both the
 * redrawn preview and the style that lands back in the store. A second test covers the chip rules
 * that keep one to four metrics in tap order. A third starts RideAccessibilityService by hand to
 * check the test button's messages and the timed overlay. Each test starts from an emptied store
 * and Locale.US, and the service and locale are reset afterwards.
 */
package com.drariro.app.card

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import app.data.CardStyleWriter
import app.data.SettingsRepository
import app.data.UserSettingsWriter
import app.data.getSettingsStore
import app.data.setServiceEnabled
import com.drariro.app.Await
import com.drariro.app.Screens
import com.drariro.app.model.AppSource
import com.drariro.app.model.CardLayout
import com.drariro.app.model.CardMetric
import com.drariro.app.model.CardStyle
import com.drariro.app.model.CardTheme
import com.drariro.app.model.RideOffer
import com.drariro.app.model.RideRating
import com.drariro.app.model.UserSettings
import com.drariro.app.service.RideAccessibilityService
import com.drariro.app.ui.card.CardStyleActivity
import com.google.android.material.chip.Chip
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Locale

/** Card style screen (opened from the settings screen): stored style in, preview, controls and stored style out. */
@RunWith(RobolectricTestRunner::class)
class CardStyleScreenTest {
    @get:Rule val screens = Screens()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Captured when each test instance is built, before clearStore switches to Locale.US, so
     * stopService can put the JVM-wide default back.
     */
    private val defaultLocale = Locale.getDefault()
    /**
     * Set only by the test-button test, so stopService unbinds a service only when one was
     * started.
     */
    private var service: RideAccessibilityService? = null

    @Before
    fun clearStore() {
        // A US locale makes formatted numbers use a dot, which expected strings such as "R$ 18.50"
        // rely on.
        Locale.setDefault(Locale.US)
        // The DataStore outlives a single test, so it is emptied first; the chip test then expects
        // the metrics of a default CardStyle().
        runBlocking { app.getSettingsStore().edit { it.clear() } }
    }

    @After
    fun stopService() {
        // Unbinds the started service and drops its static instance, so the next test does not
        // find a service left connected.
        service?.onUnbind(Intent())
        RideAccessibilityService.instance = null
        Locale.setDefault(defaultLocale)
    }

    /**
     * Blocks the test thread on the first value of cardStyleFlow from a fresh repository, so it
     * reflects what is stored at that moment.
     */
    private fun storedStyle() = runBlocking { SettingsRepository(app).cardStyleFlow.first() }

    /** Waits for the background saves to land (up to 15 s on a loaded machine), then compares. */
    private fun awaitStored(expected: CardStyle) {
        // Await.until throws when its wait runs out; runCatching turns that into up to three
        // rounds, and assertEquals then runs anyway, so a failure shows both styles rather than a
        // bare timeout.
        for (round in 1..3) if (runCatching { Await.until("style saved") { storedStyle() == expected } }.isSuccess) break
        assertEquals(expected, storedStyle())
    }

    /** Opens the screen and waits until the loader has built one chip per metric. */
    private fun open(): CardStyleActivity {
        val activity = Screens.open(CardStyleActivity::class.java).get()
        // Comparing the count with CardMetric.entries means no test touches the chips before every
        // metric has one.
        Await.until("metric chips") { activity.binding.metricsChipGroup.childCount == CardMetric.entries.size }
        return activity
    }

    private fun CardStyleActivity.chip(metric: CardMetric): Chip {
        val group = binding.metricsChipGroup
        // Chips are found by tag, not by label, because a chosen chip's label gains a position
        // prefix such as "1. Nota"; first throws if no chip carries the metric.
        return (0 until group.childCount).map { group.getChildAt(it) as Chip }.first { it.tag == metric }
    }

    /**
     * Casts every child to TextView, so it is only used on rows and chip groups made of text
     * views.
     */
    private fun ViewGroup.texts(): List<String> = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }

    /**
     * Reads the solid colour of the preview's GradientDrawable; the !! fails the test if the
     * background has no colour state list.
     */
    private fun CardStyleActivity.previewFill() = (preview.background as GradientDrawable).color!!.defaultColor

    @Test
    fun screenShowsTheStoredStyleAndEachControlRedrawsThePreviewAndIsSavedAtOnce() {
        // With these thresholds the sample ride's 1.50 per km is good, so the whole ride rates good.
        val settings = UserSettings(minEarningsPerKm = 1.0, goodEarningsPerKm = 1.5)
        runBlocking {
            app.getSettingsStore().edit(UserSettingsWriter(settings))
            app.getSettingsStore().edit(CardStyleWriter(CardStyle(CardLayout.MINI, CardTheme.LIGHT, listOf(CardMetric.RATING, CardMetric.PROFIT), 60, 120)))
        }
        val activity = open()
        val b = activity.binding
        assertTrue(b.miniButton.isChecked && b.lightThemeButton.isChecked)
        // The sliders hold floats, so the stored values 60 and 120 come back as 60f and 120f.
        assertEquals(listOf(60f, 120f), listOf(b.opacitySlider.value, b.fontSlider.value))
        assertEquals("Opacidade do fundo: 60%", b.opacityLabel.text.toString())
        assertEquals("Tamanho da fonte: 120%", b.fontSizeLabel.text.toString())
        // Chosen metrics carry their 1-based position in the style's list as a prefix, and the
        // rest show the bare name.
        assertEquals(listOf("R$/km", "R$/hora", "1. Nota", "2. Lucro", "R$/min", "Lucro %"), b.metricsChipGroup.texts())
        val miniRow = activity.preview.getChildAt(0) as LinearLayout
        // The MINI preview is one row: the price, then each metric value followed by its short
        // name.
        assertEquals(listOf("R$ 18.50", "4.90 Nota", "12.35 Lucro"), miniRow.texts())
        // PROFIT is coloured by the overall rating: good (light green) under the user's thresholds.
        assertEquals(Color.parseColor("#2E7D32"), (miniRow.getChildAt(2) as TextView).currentTextColor)
        // 60 % opacity gives alpha 153 (0.6 × 255) over the light theme's white fill.
        assertEquals(Color.argb(153, 255, 255, 255), activity.previewFill())

        b.compactButton.performClick()
        // Without a banner the COMPACT card has two children: the metric columns first, then the
        // text line whose size is checked below.
        assertEquals(2, activity.preview.childCount)
        b.darkThemeButton.performClick()
        // Only the RGB part is compared, because the alpha still comes from the 60 % opacity.
        assertEquals(0x101014, activity.previewFill() and 0xFFFFFF)
        // Tapping an unchecked chip appends its metric, so PER_KM becomes third after RATING and
        // PROFIT.
        activity.chip(CardMetric.PER_KM).performClick()
        val columns = activity.preview.getChildAt(0) as LinearLayout
        // The label is the first child of each COMPACT column.
        assertEquals(listOf("Nota", "Lucro", "R$/km"), (0 until 3).map { ((columns.getChildAt(it) as LinearLayout).getChildAt(0) as TextView).text.toString() })
        assertEquals("3. R$/km", activity.chip(CardMetric.PER_KM).text.toString())
        b.opacitySlider.value = 80f
        // 80 % of 255 gives alpha 204.
        assertEquals(204, Color.alpha(activity.previewFill()))
        assertEquals("Opacidade do fundo: 80%", b.opacityLabel.text.toString())
        b.fontSlider.value = 90f
        val price = (activity.preview.getChildAt(1) as TextView).textSize
        // At 90 % the text line expects 13 sp × 0.9 = 11.7 sp, converted to pixels with the
        // display metrics.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f * 0.9f, app.resources.displayMetrics), price, 0.01f)

        val expected = CardStyle(CardLayout.COMPACT, CardTheme.DARK, listOf(CardMetric.RATING, CardMetric.PROFIT, CardMetric.PER_KM), 80, 90)
        // Each control saved on its own, so only the final combined style is awaited.
        awaitStored(expected)
        activity.finish()

        // Reopening reads the store again, so what follows shows the saved style rather than state
        // kept by the finished activity.
        val reopened = open()
        assertTrue(reopened.binding.compactButton.isChecked && reopened.binding.darkThemeButton.isChecked)
        // The layout buttons are exclusive: MINI, stored earlier, is no longer checked.
        assertFalse(reopened.binding.miniButton.isChecked)
        assertEquals(listOf(80f, 90f), listOf(reopened.binding.opacitySlider.value, reopened.binding.fontSlider.value))
        assertEquals("3. R$/km", reopened.chip(CardMetric.PER_KM).text.toString())
        assertEquals(expected, reopened.cardStyle)
    }

    @Test
    fun chipsKeepOneToFourMetricsInTheOrderTapped() {
        val activity = open()
        // The default style already shows four metrics: a fifth is refused and its chip stays unchecked.
        activity.chip(CardMetric.PER_MINUTE).performClick()
        assertEquals("Desmarque uma métrica antes de escolher outra", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.chip(CardMetric.PER_MINUTE).isChecked)
        // A refused tap leaves the metric list as it was.
        assertEquals(CardStyle().metrics, activity.cardStyle.metrics)

        activity.chip(CardMetric.PER_HOUR).performClick()
        activity.chip(CardMetric.PER_MINUTE).performClick()
        // Dropping PER_HOUR frees a slot; the other metrics keep their order, and the new one goes
        // last as number 4.
        assertEquals(listOf(CardMetric.PER_KM, CardMetric.RATING, CardMetric.PROFIT, CardMetric.PER_MINUTE), activity.cardStyle.metrics)
        assertEquals("4. R$/min", activity.chip(CardMetric.PER_MINUTE).text.toString())

        // Unchecks these three, leaving PER_MINUTE as the only metric.
        for (metric in listOf(CardMetric.PER_KM, CardMetric.RATING, CardMetric.PROFIT)) activity.chip(metric).performClick()
        // The last metric cannot go: its chip is checked again.
        activity.chip(CardMetric.PER_MINUTE).performClick()
        assertEquals("Deixe pelo menos uma métrica", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.chip(CardMetric.PER_MINUTE).isChecked)
        // The label is renumbered to 1 now that it is the only metric.
        assertEquals("1. R$/min", activity.chip(CardMetric.PER_MINUTE).text.toString())
        // Only the metric list differs from the defaults, because no other control was touched.
        awaitStored(CardStyle(metrics = listOf(CardMetric.PER_MINUTE)))
    }

    @Test
    fun testButtonSaysWhatIsMissingOrShowsTheLiveCardForTenSeconds() {
        val activity = open()
        val test = activity.binding.actionButton
        test.performClick()
        // Expected while the service switch in the store is still off.
        assertEquals("Ative o Drariro na Acessibilidade para testar", ShadowToast.getTextOfLatestToast())

        // Drariro switched on, and the accessibility service as the system starts it: created, then connected.
        runBlocking { SettingsRepository(app).setServiceEnabled(true) }
        val running = Screens.service(RideAccessibilityService::class.java).get()
        service = running
        // onServiceConnected is protected in AccessibilityService, so reflection calls it as the
        // system would after binding.
        val connect = android.accessibilityservice.AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
        connect.isAccessible = true
        connect.invoke(running)
        // watching becomes true asynchronously after the connection, so the test waits for it.
        Await.until("service switched on") { running.watching }
        test.performClick()
        assertEquals("Nenhuma corrida lida ainda para testar", ShadowToast.getTextOfLatestToast())
        // With the service running but no offer read yet, the button only shows a toast and the
        // overlay stays hidden.
        assertFalse(running.overlayView!!.shown)

        // Sets lastOffer directly instead of sending an accessibility event.
        running.lastOffer = RideOffer(AppSource.NINETY_NINE, 30.0, 8.0, 16, 2.0, 4, 4.5, "", "")
        activity.binding.miniButton.performClick()
        test.performClick()
        val card = running.overlayView!!
        assertTrue(card.shown)
        // The overlay's first child is a row, which matches the MINI layout chosen just before.
        val row = card.view.getChildAt(0) as LinearLayout
        assertEquals("R$ 30.00", (row.getChildAt(0) as TextView).text.toString())
        // The companion object is reached through the class's static Companion field.
        val ratingColours = RideRating::class.java.getField("Companion").get(null) as RideRating.Companion
        // The first metric after the price must carry the GOOD status colour for this offer.
        assertEquals(ratingColours.colorOf(RideRating.GOOD), (row.getChildAt(1) as TextView).currentTextColor)

        // Advances the main looper's clock: the card is still up at 9 s and gone at 10 s, so it
        // hides after more than 9 and at most 10 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertTrue(card.shown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(card.shown)
    }
}

/*
 * Builds RideCardView directly from a fixed offer and analysis and checks the views that bind
 * creates for each layout. It checks their order and texts, text sizes scaled by the font
 * percentage, the status colour picked for each metric and theme, and the card's fill and border.
 * The analyses differ only in their four ratings, so each test chooses which rating should drive
 * which colour. Locale.US is set around each test so numbers format with a dot.
 */
package com.drariro.app.card

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.card.listeners.RideCardView
import com.drariro.app.model.AppSource
import com.drariro.app.model.CardLayout
import com.drariro.app.model.CardMetric
import com.drariro.app.model.CardStyle
import com.drariro.app.model.CardTheme
import com.drariro.app.model.RideAnalysis
import com.drariro.app.model.RideOffer
import com.drariro.app.model.RideRating
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** RideCardView.bind: the card of the preview and of the floating overlay, per layout, theme, metrics and rating. */
@RunWith(RobolectricTestRunner::class)
class RideCardViewTest {

    private val defaultLocale = Locale.getDefault()
    /**
     * Its price 18.5, trip distance 10.8 and passenger rating 4.9 reappear as "R$ 18.50", "10.8
     * km" and "4.90 Nota".
     */
    private val offer = RideOffer(AppSource.UBER, 18.5, 10.8, 20, 1.5, 5, 4.9, "", "")

    @Before
    fun useDotDecimals() = Locale.setDefault(Locale.US)

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    /**
     * The numbers stay fixed, so expected strings do not change: per km "1.50", per hour "44.40",
     * per minute "0.74", profit "12.35", and 66.76 shown as "67%".
     */
    private fun analysis(overall: RideRating, perKm: RideRating, perHour: RideRating, passenger: RideRating) =
        RideAnalysis(offer, 1.5, 44.4, 0.74, 12.3, 25, 6.15, 12.35, 66.76, overall, perKm, perHour, passenger)

    private fun card(analysis: RideAnalysis, style: CardStyle, banner: String? = null) =
        RideCardView(RuntimeEnvironment.getApplication()).apply { bind(analysis, style, banner, null) }

    private fun ViewGroup.child(vararg path: Int): View =
        path.fold(this as View) { view, i -> (view as ViewGroup).getChildAt(i) }

    private fun ViewGroup.text(vararg path: Int) = (child(*path) as TextView).text.toString()

    private fun ViewGroup.color(vararg path: Int) = (child(*path) as TextView).currentTextColor

    private fun View.fill() = (background as GradientDrawable).color!!.defaultColor

    /**
     * The stroke colour is read through Robolectric's shadow of the drawable.
     */
    private fun View.stroke() = shadowOf(background as GradientDrawable).strokeColor

    /**
     * Expected text size in pixels: the base sp times the font percentage, converted with the test
     * display metrics.
     */
    private fun sp(size: Float) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, size, RuntimeEnvironment.getApplication().resources.displayMetrics,
    )

    /** RideRating.Companion.colorOf (Kotlin sees the nested class under that name, not the Java field). */
    private fun color(rating: RideRating) =
        (RideRating::class.java.getField("Companion").get(null) as RideRating.Companion).colorOf(rating)

    @Test
    fun completeDarkCardShowsPriceRatingChosenMetricsInOrderWithTheirRatingColoursFadedAndScaled() {
        val style = CardStyle(CardLayout.COMPLETE, CardTheme.DARK, listOf(CardMetric.PER_KM, CardMetric.MARGIN, CardMetric.PER_MINUTE), 50, 150)
        val card = card(analysis(RideRating.BAD, RideRating.GOOD, RideRating.AVERAGE, RideRating.GOOD), style)

        // COMPLETE has four children: header row, metric columns, pickup line and trip line.
        assertEquals(4, card.childCount)
        assertEquals("R$ 18.50", card.text(0, 0))
        // The 150 % font scales the 24 sp price to 36 sp.
        assertEquals(sp(24f * 1.5f), (card.child(0, 0) as TextView).textSize, 0.01f)
        assertEquals("RUIM", card.text(0, 1))
        assertEquals(color(RideRating.BAD), card.color(0, 1))
        val columns = card.child(1) as LinearLayout
        assertEquals(listOf("R$/km", "Lucro %", "R$/min"), (0 until columns.childCount).map { columns.text(it, 0) })
        // Each column holds the label, then the value, then a marker at index 2 whose fill carries
        // the metric's rating colour.
        assertEquals(listOf("1.50", "67%", "0.74"), (0 until columns.childCount).map { columns.text(it, 1) })
        // PER_KM takes the km rating, MARGIN the overall one and PER_MINUTE the hourly one.
        assertEquals(
            listOf(color(RideRating.GOOD), color(RideRating.BAD), color(RideRating.AVERAGE)),
            (0 until columns.childCount).map { columns.child(it, 2).fill() },
        )
        assertEquals("Embarque: 5 min  •  1.5 km", card.text(2))
        assertEquals("Viagem: 20 min  •  10.8 km  •  Uber", card.text(3))
        // 50 % opacity keeps the dark background's colour at alpha 127; the border takes the overall rating's colour.
        assertEquals(Color.argb(127, 0x10, 0x10, 0x14), card.fill())
        assertEquals(color(RideRating.BAD), card.stroke())
    }

    @Test
    fun miniLightCardShowsPriceAndOnlyTheFirstTwoMetricsInTheLightStatusColours() {
        val style = CardStyle(CardLayout.MINI, CardTheme.LIGHT, listOf(CardMetric.RATING, CardMetric.PER_HOUR, CardMetric.PER_KM), 100, 80)
        val card = card(analysis(RideRating.AVERAGE, RideRating.BAD, RideRating.BAD, RideRating.GOOD), style)

        val row = card.child(0) as LinearLayout
        // MINI keeps only the first two of the three chosen metrics, so PER_KM is left out.
        assertEquals(listOf("R$ 18.50", "4.90 Nota", "44.40 R$/hora"), (0 until row.childCount).map { row.text(it) })
        // RATING follows the passenger rating (GOOD) and PER_HOUR the hourly one (BAD), in the
        // light theme's colours.
        assertEquals(listOf(Color.parseColor("#2E7D32"), Color.parseColor("#C62828")), listOf(row.color(1), row.color(2)))
        // 80 % of the 17 sp MINI price.
        assertEquals(sp(17f * 0.8f), (row.child(0) as TextView).textSize, 0.01f)
        // At 100 % opacity the light fill is fully opaque.
        assertEquals(Color.WHITE, card.fill())
        assertEquals(color(RideRating.AVERAGE), card.stroke())
    }

    @Test
    fun colouredCompactCardTakesItsBackgroundFromTheOverallRatingAndShowsBannerAndSummary() {
        val style = CardStyle(CardLayout.COMPACT, CardTheme.COLORED, listOf(CardMetric.PROFIT), 100, 100)
        val backgrounds = mapOf(RideRating.GOOD to "#1B5E20", RideRating.AVERAGE to "#8A4500", RideRating.BAD to "#8E1616")
        // Runs once per overall rating with every other rating GOOD, so only the background may
        // change.
        for ((rating, background) in backgrounds) {
            val card = card(analysis(rating, RideRating.GOOD, RideRating.GOOD, RideRating.GOOD), style, "+1.3 km")
            assertEquals(rating.name, Color.parseColor(background), card.fill())
            assertEquals("+1.3 km", card.text(0))
            // The banner takes index 0, which pushes the columns to index 1; 0, 1 is the first
            // column's value.
            assertEquals("12.35", card.text(1, 0, 1))
            assertEquals("Uber  •  R$ 18.50  •  25 min  •  12.3 km", card.text(2))
        }
        // The status colours of this theme: PROFIT follows the overall rating.
        val bad = card(analysis(RideRating.BAD, RideRating.GOOD, RideRating.GOOD, RideRating.GOOD), style)
        // Without a banner the columns sit at index 0, and the PROFIT marker is read at 0, 0, 2.
        assertEquals(Color.parseColor("#FF9E91"), bad.child(0, 0, 2).fill())
    }
}

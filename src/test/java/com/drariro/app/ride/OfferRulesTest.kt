/*
 * Checks the Uber and 99 offer parsers on accessibility trees built from lists of screen texts,
 * the distance parser in OfferTextUtils, and RideAnalyzer's figures and ratings under default
 * UserSettings. Each parsed offer gets timestamp 0, so it can be compared whole with a RideOffer
 * built by offer(), which also passes 0. A null from a parser means the texts were not taken as an
 * offer.
 */
package com.drariro.app.ride

import android.view.accessibility.AccessibilityNodeInfo
import app.internal.RideAnalyzer
import app.offer.NinetyNineOfferParser
import app.offer.OfferTextUtils
import app.offer.UberOfferParser
import com.drariro.app.model.AppSource
import com.drariro.app.model.RideOffer
import com.drariro.app.model.RideRating
import com.drariro.app.model.RideRating.AVERAGE
import com.drariro.app.model.RideRating.BAD
import com.drariro.app.model.RideRating.GOOD
import com.drariro.app.model.UserSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The offer parsers on example Uber and 99 offer screens, and RideAnalyzer's ratings at their thresholds. */
@RunWith(RobolectricTestRunner::class)
class OfferRulesTest {

    /** A window as the driver apps give it: a root with one text node per line, one nested level deep for the last texts. */
    private fun root(pkg: String, vararg texts: String): AccessibilityNodeInfo {
        // texts.size / 2 rounds down. With 8 texts the first 4 hang from root and the last 4 from
        // box; with 5 it is 2 and 3. The parsers must therefore search nested nodes as well as
        // direct children.
        val root = AccessibilityNodeInfo.obtain().apply { packageName = pkg }
        val box = AccessibilityNodeInfo.obtain().apply { packageName = pkg }
        texts.forEachIndexed { i, t ->
            val node = AccessibilityNodeInfo.obtain().apply { packageName = pkg; text = t }
            shadowOf(if (i < texts.size / 2) root else box).addChild(node)
        }
        // box is added after root's own texts, so a walk that visits children in order meets the
        // texts in list order.
        shadowOf(root).addChild(box)
        return root
    }

    /**
     * copy(timestamp = 0) replaces the parse time, so equality with an expected offer does not
     * depend on the clock.
     */
    private fun uber(vararg texts: String) = UberOfferParser().parseOffer(root("com.ubercab.driver", *texts))?.copy(timestamp = 0)
    private fun ninetyNine(vararg texts: String) = NinetyNineOfferParser().parseOffer(root("com.app99.driver", *texts))?.copy(timestamp = 0)

    private fun offer(source: AppSource, price: Double, km: Double, min: Int, pickupKm: Double, pickupMin: Int, rating: Double,
                      pickup: String, dropoff: String, priority: Boolean = false, bonus: Double = 0.0) =
        RideOffer(source, price, km, min, pickupKm, pickupMin, rating, pickup, dropoff, priority, bonus, 0)

    @Test
    fun uberScreens() {
        // Pickup and trip each come from a "min (km)" text, and each address is the text that
        // follows its leg.
        assertEquals(offer(AppSource.UBER, 18.5, 9.4, 18, 1.2, 5, 4.95, "Rua das Flores, 120 - Centro", "Av. Paulista, 1000 - Bela Vista"),
            uber("UberX", "R$ 18,50", "4,95 (312)", "5 min (1,2 km) de distância", "Rua das Flores, 120 - Centro",
                "Viagem de 18 min (9,4 km)", "Av. Paulista, 1000 - Bela Vista", "Aceitar"))
        // "Est." price skipped, long minute form, bare rating, one leg only (the trip), English button
        assertEquals(offer(AppSource.UBER, 27.9, 14.2, 25, 0.0, 0, 4.87, "", "Rua Vergueiro, 3185"),
            uber("Comfort", "Est. R$ 32,00", "R$ 27,90", " 4,87 ", "Viagem de 25 minutos (14,2 km)", "Rua Vergueiro, 3185", "Accept"))
        // values in separate nodes: the larger ones are the trip
        assertEquals(offer(AppSource.UBER, 12.4, 6.3, 15, 0.9, 4, 4.92, "", ""),
            uber("UberX", "R$ 12,40", "4 min", "0,9 km", "15 min", "6,3 km", "4,92", "Aceitar"))
        // only an "Est." price: taken; no rating: 4.9
        assertEquals(20.0, uber("Est. R$ 20,00", "5 min (1 km)", "Rua A, 1", "20 min (8 km)", "Rua B, 2", "Aceitar")!!.price, 0.0)
        assertEquals(4.9, uber("R$ 20,00", "5 min (1 km)", "20 min (8 km)", "Aceitar")!!.passengerRating, 0.0)
    }

    @Test
    fun uberScreensWithoutOffer() {
        // In turn, a fare of R$ 2,50, a missing Aceitar, a price without cents, and legs prefixed
        // "Est." and "mais de" all give no offer.
        assertNull(uber("R$ 2,50", "Aceitar", "3 min (1 km)", "9 min (4 km)"))
        assertNull(uber("R$ 18,50", "5 min (1,2 km)", "18 min (9,4 km)", "Recusar"))
        assertNull(uber("R$ 15", "5 min (1,2 km)", "18 min (9,4 km)", "Aceitar"))
        assertNull(uber("R$ 18,50", "Est. 5 min (1,2 km)", "mais de 18 min (9,4 km)", "Aceitar"))
    }

    @Test
    fun ninetyNineScreens() {
        val n1 = offer(AppSource.NINETY_NINE, 14.9, 7.5, 18, 1.2, 4, 4.87, "Rua Augusta, 500 - Consolação", "Av. Paulista, 1578 - Bela Vista")
        assertEquals(n1, ninetyNine("99Pop", "R$ 14,90", "4,87", "4 min (1.2 km) de distância", "Rua Augusta, 500 - Consolação",
            "Viagem de 18 min (7.5 km)", "Av. Paulista, 1578 - Bela Vista", "Aceitar"))
        // decimal commas give the same offer
        assertEquals(n1, ninetyNine("99Pop", "R$ 14,90", "4,87", "4 min (1,2 km) de distância", "Rua Augusta, 500 - Consolação",
            "Viagem de 18 min (7,5 km)", "Av. Paulista, 1578 - Bela Vista", "Aceitar"))
        // priority with its bonus, pickup in metres, no rating
        assertEquals(offer(AppSource.NINETY_NINE, 22.4, 11.3, 25, 0.8, 3, 4.9, "Rua Voluntários da Pátria, 1200", "Av. Cruzeiro do Sul, 1800",
            priority = true, bonus = 2.0),
            ninetyNine("Aceitar corrida", "R$ 2,00 incluído para prioridade", "R$ 22,40", "Prioritário", "800 m (3 min) de distância",
                "Rua Voluntários da Pátria, 1200", "Viagem de 25 min (11.3 km)", "Av. Cruzeiro do Sul, 1800"))
        // a bonus above R$ 3 ahead of the fare stays the bonus
        val bonus = ninetyNine("R$ 5,00 incluído para prioridade", "R$ 25,40", "Viagem de 25 min (11.3 km)", "Aceitar")!!
        assertEquals(25.4 to 5.0, bonus.price to bonus.priorityBonus)
        // no "viagem" text: the first km value above 0.5 and the first minutes
        val fallback = ninetyNine("R$ 10,00", "0,3 km", "12 min", "6,2 km", "Aceitar")!!
        assertEquals(6.2 to 12, fallback.distanceKm to fallback.estimatedMinutes)
    }

    @Test
    fun ninetyNineScreensWithoutOffer() {
        // In turn, a missing Aceitar, a fare of R$ 3,00, a trip of only 0,4 km with no viagem
        // text, and no minutes at all each give null.
        assertNull(ninetyNine("R$ 14,90", "Viagem de 18 min (7.5 km)", "Recusar"))
        assertNull(ninetyNine("R$ 3,00", "Viagem de 18 min (7.5 km)", "Aceitar"))
        assertNull(ninetyNine("R$ 14,90", "0,4 km", "18 min", "Aceitar"))
        assertNull(ninetyNine("R$ 14,90", "7,5 km", "Aceitar"))
    }

    @Test
    fun metresAreNotMinutes() {
        // "min" must not be read as metres, so a text with only minutes gives null; "800 m", "41m"
        // and "250 metros" become 0.8, 0.041 and 0.25 km.
        assertNull(OfferTextUtils.parseDistanceKm("25 min de viagem"))
        assertEquals(0.8, OfferTextUtils.parseDistanceKm("3 min · 800 m de distância")!!, 1e-9)
        assertEquals(0.041, OfferTextUtils.parseDistanceKm("41m")!!, 1e-9)
        assertEquals(0.25, OfferTextUtils.parseDistanceKm("250 metros")!!, 1e-9)
        assertEquals(9.4, OfferTextUtils.parseDistanceKm("Viagem de 18 min (9,4 km)")!!, 1e-9)
        // a 99 trip of "25 min de viagem" with its distance in another text
        assertEquals(6.2, ninetyNine("R$ 10,00", "25 min de viagem", "6,2 km", "Aceitar")!!.distanceKm, 0.0)
    }

    /**
     * Builds an Uber offer with blank addresses, no priority and timestamp 0, and analyses it with
     * default settings.
     */
    private fun analyze(price: Double, km: Double, min: Int, rating: Double = 4.9, pickupKm: Double = 0.0, pickupMin: Int = 0) =
        RideAnalyzer(UserSettings()).analyzeRide(RideOffer(AppSource.UBER, price, km, min, pickupKm, pickupMin, rating, "", "", false, 0.0, 0))

    /**
     * Returns the per-km, per-hour, passenger and overall ratings in that order; index 3 is the
     * overall one.
     */
    private fun ratings(price: Double, km: Double, min: Int, rating: Double): List<RideRating> =
        analyze(price, km, min, rating).run { listOf(ratingPerKm, ratingPerHour, ratingPassenger, this.rating) }

    @Test
    fun analyzerFigures() {
        // 8 km + 2 km pickup, 15 + 5 min, 0.50/km cost
        val a = analyze(20.0, 8.0, 15, pickupKm = 2.0, pickupMin = 5)
        // 20 over 10 km is 2.0 per km, and 20 over 20 min is 60 per hour and 1.0 per minute; a
        // cost of 5.0 leaves 15.0 net, a 75% margin. The rates are taken from the price, not from
        // the net profit.
        assertEquals(listOf(10.0, 20.0, 5.0, 15.0, 2.0, 60.0, 1.0, 75.0),
            listOf(a.totalDistanceKm, a.totalMinutes.toDouble(), a.vehicleCost, a.netProfit, a.earningsPerKm, a.earningsPerHour,
                a.earningsPerMinute, a.profitMargin))
        val zero = analyze(0.0, 0.0, 0)
        // All-zero input gives zero rates and a zero margin instead of NaN or infinity.
        assertEquals(listOf(0.0, 0.0, 0.0, 0.0), listOf(zero.earningsPerKm, zero.earningsPerHour, zero.earningsPerMinute, zero.profitMargin))
    }

    @Test
    fun analyzerThresholds() {
        // defaults: 2.00 / 2.50 per km, 25 / 35 per hour, passenger 4.5 and the fixed 4.8
        assertEquals(listOf(GOOD, GOOD, GOOD, GOOD), ratings(25.0, 10.0, 42, 4.8))
        // 2.49 per km, 25 over 59 min = 25.3 per hour, and 4.79 each fall just short of GOOD.
        assertEquals(listOf(AVERAGE, AVERAGE, AVERAGE, AVERAGE), ratings(24.9, 10.0, 59, 4.79))
        // 2.00 per km, 20 over 48 min = 25.0 per hour, and 4.5 sit exactly on the AVERAGE
        // thresholds.
        assertEquals(listOf(AVERAGE, AVERAGE, AVERAGE, AVERAGE), ratings(20.0, 10.0, 48, 4.5))
        // 1.99 per km, 19.9 over 48 min = 24.9 per hour, and 4.49 each fall just under them.
        assertEquals(listOf(BAD, BAD, BAD, BAD), ratings(19.9, 10.0, 48, 4.49))
        // overall: the mean of the three ordinals, GOOD up to 0.5, AVERAGE up to 1.5
        assertEquals(GOOD, ratings(25.0, 10.0, 42, 4.6)[3])      // 0, 0, 1
        assertEquals(AVERAGE, ratings(25.0, 10.0, 42, 4.0)[3])   // 0, 0, 2
        assertEquals(AVERAGE, ratings(20.0, 10.0, 48, 4.0)[3])   // 1, 1, 2
        // 20 over 60 min is 20 per hour, so BAD; the mean 5 / 3 ≈ 1.67 is above 1.5.
        assertEquals(BAD, ratings(20.0, 10.0, 60, 4.0)[3])       // 1, 2, 2
    }
}

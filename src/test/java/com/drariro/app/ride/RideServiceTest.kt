/*
 * Drives RideAccessibilityService under Robolectric the way the system would: connect() creates it
 * and calls onServiceConnected, the stored service_enabled flag switches it on, and screen() puts
 * a node tree in the active window and fires a content-changed event. Results are read back from
 * the service's own fields (lastOffer, overlayView, scanJob, goalTracker, routeWatcher), from the
 * windows the shadow WindowManager holds, from the trip_records table and from the log file.
 * Settings reach the service only through the preferences store, so tests write them with edit()
 * and then wait with Await.until until the service reports the new value. clean() empties the
 * stores, the table and the log before each test, and unbind() unbinds any instance still set
 * after it.
 */
package com.drariro.app.ride

import android.accessibilityservice.AccessibilityService
import android.app.Notification
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerImpl
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import app.card.listeners.RideCardView
import androidx.recyclerview.widget.RecyclerView
import app.data.AuthStore
import app.data.CardStyleWriter
import app.data.SessionStore
import com.drariro.app.R
import com.drariro.app.ui.history.HistoryActivity
import app.ride.TripTracker
import app.data.DailyGoalWriter
import app.data.PlannedRouteWriter
import app.data.SettingsDataStore
import app.data.SettingsRepository
import app.data.UserSettingsWriter
import app.data.putSettings
import app.data.setServiceEnabled
import com.drariro.app.Await
import com.drariro.app.Screens
import com.drariro.app.LocalNoon
import com.drariro.app.data.local.AppDatabase
import com.drariro.app.model.CameraSettings
import com.drariro.app.model.CardLayout
import com.drariro.app.model.CardMetric
import com.drariro.app.model.CardStyle
import com.drariro.app.model.DailyGoal
import com.drariro.app.model.PlannedRoute
import com.drariro.app.model.TripRecord
import com.drariro.app.model.UserSettings
import com.drariro.app.service.OverlayService
import com.drariro.app.service.RideAccessibilityService
import com.drariro.app.ui.main.MainActivity
import com.drariro.app.util.requiredHourlyRate
import java.io.File
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityRecord
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers

/** RideAccessibilityService as the host binds it, fed with events and node trees. */
@RunWith(RobolectricTestRunner::class)
class RideServiceTest {
    @get:Rule val screens = Screens()

    /**
     * Getters rather than stored values, so each access goes through the application of the
     * running test; the log file is the one the scanLog test reads the service's lines from.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = SettingsDataStore.getSettingsStore(app)
    private val db get() = AppDatabase.getInstance(app)
    private val logFile get() = File(app.filesDir, "drariro_log.txt")
    /**
     * Set by connect(); screen(), views(), vibrator() and the other helpers need connect() first
     * or the lateinit access throws.
     */
    private lateinit var svc: RideAccessibilityService

    /**
     * One full offer screen as the texts of a node tree: comma decimals, a rating with a count in
     * brackets, pickup 5 min and 1.2 km, trip 18 min and 9.4 km, so 23 min and 10.6 km in all.
     */
    private val uber = arrayOf("UberX", "R$ 18,50", "4,95 (312)", "5 min (1,2 km) de distância", "Rua das Flores, 120 - Centro",
        "Viagem de 18 min (9,4 km)", "Av. Paulista, 1000 - Bela Vista", "Aceitar")
    /**
     * The same shape for the second package, with dot decimals in the distances and a bare rating;
     * its card is expected to end in "99".
     */
    private val ninetyNine = arrayOf("99Pop", "R$ 14,90", "4,87", "4 min (1.2 km) de distância", "Rua Augusta, 500 - Consolação",
        "Viagem de 18 min (7.5 km)", "Av. Paulista, 1578 - Bela Vista", "Aceitar")

    @Before
    fun clean() {
        LocalNoon.set()
        // Clears the static instance a previous test may have left, so the identity check in
        // teardown sees only this test's service.
        RideAccessibilityService.instance = null
        // Each test starts with no stored settings, no session token, no trips and no log file,
        // since the assertions count rows and log lines from zero.
        runBlocking { store.edit { it.clear() }; AuthStore.getTokenStore(app).edit { it.clear() } }
        db.openHelper.writableDatabase.execSQL("DELETE FROM trip_records")
        logFile.delete()
    }

    @After
    fun unbind() {
        // Unbinds whatever instance is still set, which removes its windows and clears the static
        // as teardown checks; after a test that already unbound, instance is null and nothing
        // runs.
        RideAccessibilityService.instance?.onUnbind(null)
    }

    /**
     * Runs one preferences edit synchronously; the service sees it only later, which is why each
     * call is followed by an Await on the service's own field.
     */
    private fun edit(block: suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit) = runBlocking { store.edit(block) }

    private fun connect(enabled: Boolean = true): RideAccessibilityService {
        svc = Screens.service(RideAccessibilityService::class.java).get()
        // onServiceConnected is protected, so it is called by reflection, as the system would
        // after binding.
        ReflectionHelpers.callInstanceMethod<Any>(svc, "onServiceConnected")
        if (enabled) {
            // Storing the flag is what starts the service; connect(false) leaves it unset, which
            // onOffSwitch shows to mean off.
            runBlocking { SettingsRepository(app).setServiceEnabled(true) }
            Await.until("service on") { svc.watching }
        }
        return svc
    }

    private fun screen(pkg: String, vararg texts: String) {
        val root = AccessibilityNodeInfo.obtain().apply { packageName = pkg }
        // Every text becomes a direct child of one root in the given package, so the tree is one
        // level deep.
        for (t in texts) shadowOf(root).addChild(AccessibilityNodeInfo.obtain().apply { packageName = pkg; text = t })
        shadowOf(svc as AccessibilityService).setRootInActiveWindow(root)
        // the scan loop pauses 100 ms after each pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        // The content-changed event is the second trigger, sent once the looper has moved past the
        // scan's pause.
        svc.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED).apply { packageName = pkg })
    }

    private fun show(pkg: String, price: Double, vararg texts: String) {
        screen(pkg, *texts)
        // Tests change the price between calls while a card is up, so matching on it tells this
        // offer from the card still showing the last one.
        Await.until("offer R$ $price on the card") { svc.lastOffer?.price == price && svc.overlayView?.shown == true }
    }

    /**
     * A 10 km, 30 min offer (1.0 + 9.0 km, 5 + 25 min) with its texts in another order than uber,
     * which the service still reads.
     */
    private fun uberOffer(price: String, rating: String = "4,90") =
        arrayOf("R$ $price", "5 min (1,0 km)", "Rua A, 10", "25 min (9,0 km)", "Av. B, 20", rating, "Aceitar")

    /**
     * The windows the service has added through its WindowManager, read from Robolectric's shadow:
     * the card and, with the camera on, a second view.
     */
    private fun views(): List<View> = Shadow.extract<ShadowWindowManagerImpl>(svc.getSystemService(WindowManager::class.java) as WindowManagerImpl).views

    /**
     * single() fails with no card or more than one, so each use also asserts exactly one card
     * window.
     */
    private fun card() = views().filterIsInstance<RideCardView>().single()

    /**
     * Depth-first text of every TextView under v in child order; card assertions compare this list
     * line by line.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Spends 500 ms of real time idling the main looper every 20 ms, giving background work wall
     * time while posted main-thread work runs; used where a test checks that something did not
     * happen, so there is no condition to wait for.
     */
    private fun settle() {
        val end = System.currentTimeMillis() + 500
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /**
     * Stored trips as (price, accepted) in insertion order; accepted is stored as 1 or 0.
     */
    private fun trips(): List<Pair<Double, Boolean>> = db.openHelper.readableDatabase.query("SELECT price, accepted FROM trip_records ORDER BY id").use {
        generateSequence { if (it.moveToNext()) it.getDouble(0) to (it.getInt(1) == 1) else null }.toList()
    }

    /**
     * One accepted 10 km trip earning netProfit, priced netProfit + 5, the same 5 per 10 km the
     * goal tests assume; run on Dispatchers.IO so the DAO call leaves the test thread, which
     * Robolectric treats as the main thread.
     */
    private fun insertTrip(netProfit: Double) = runBlocking(Dispatchers.IO) {
        db.tripDao().insert(TripRecord(appSource = "Uber", price = netProfit + 5, distanceKm = 10.0, durationMinutes = 20,
            pickupDistanceKm = 1.0, earningsPerKm = 2.0, earningsPerHour = 30.0, earningsPerMinute = 0.5, netProfit = netProfit,
            rating = "GOOD", passengerRating = 4.9, pickupAddress = "A", dropoffAddress = "B", accepted = true))
    }

    /**
     * Shadow of the service's vibrator: milliseconds holds the last one-shot length, pattern the
     * last waveform.
     */
    private fun vibrator() = shadowOf(svc.getVibrator())

    // service_enabled off reads nothing; on starts OverlayService and the scan; off stops both and removes the card.
    @Test
    fun onOffSwitch() {
        val shadowApp = shadowOf(app)
        // With no stored flag the service takes itself as off and stops OverlayService at once.
        connect(enabled = false)
        Await.until("overlay service stopped for the stored 'off'") { shadowApp.nextStoppedService?.component?.className == OverlayService::class.java.name }
        // Even a full offer screen gives no offer and no window while off.
        screen("com.ubercab.driver", *uber)
        settle()
        assertNull(svc.lastOffer)
        assertTrue(views().isEmpty())

        runBlocking { SettingsRepository(app).setServiceEnabled(true) }
        var started: Intent? = null
        // nextStartedService hands out each intent once, so it is kept in started to start the
        // overlay service with below.
        Await.until("overlay service started") { (shadowApp.nextStartedService?.also { started = it }) != null }
        assertEquals(OverlayService::class.java.name, started!!.component!!.className)
        assertTrue(svc.scanJob!!.isActive)
        show("com.ubercab.driver", 18.5, *uber)
        assertEquals(1, views().size)

        // Starting OverlayService with that intent puts it in the foreground; its notification's
        // content intent opens MainActivity.
        val overlay = Screens.service(OverlayService::class.java, started).startCommand(0, 1).get()
        val note = shadowOf(overlay).lastForegroundNotification
        assertEquals("Drariro Ativo", note.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(MainActivity::class.java.name, shadowOf(note.contentIntent).savedIntent.component!!.className)

        // Kept before switching off, since the check is on this same job being cancelled.
        val scan = svc.scanJob!!
        runBlocking { SettingsRepository(app).setServiceEnabled(false) }
        Await.until("overlay service stopped") { shadowApp.nextStoppedService?.component?.className == OverlayService::class.java.name }
        assertTrue(scan.isCancelled)
        assertTrue(views().isEmpty())
        assertFalse(svc.overlayView!!.shown)
    }

    // Uber and 99 screens become rated cards in the stored style; GOOD and AVERAGE vibrate when vibration is on.
    @Test
    fun offersBecomeCards() {
        // COMPLETE with PER_KM and PROFIT gives price, rating word, both metric pairs and the
        // pickup and trip lines checked below.
        edit(CardStyleWriter(CardStyle(layout = CardLayout.COMPLETE, metrics = listOf(CardMetric.PER_KM, CardMetric.PROFIT))))
        connect()
        Await.until("card style read") { svc.cardStyle.layout == CardLayout.COMPLETE }
        show("com.ubercab.driver", 18.5, *uber)
        // 18.50 over 10.6 km and 23 min: 1.75/km (BAD), 48.26/h (GOOD), 4.95 (GOOD) -> AVERAGE
        assertEquals(listOf("R$ 18.50", "MÉDIA", "R$/km", "1.75", "Lucro", "13.20", "Embarque: 5 min  •  1.2 km",
            "Viagem: 18 min  •  9.4 km  •  Uber"), texts(card()))
        // Profit 13.20 is 18.50 less 10.6 km at 0.50 a km; an AVERAGE offer vibrates 50 ms.
        assertEquals(50L, vibrator().milliseconds)

        show("com.app99.driver", 14.9, *ninetyNine)
        assertEquals("Viagem: 18 min  •  7.5 km  •  99", texts(card()).last())
        // The second offer replaces the card in the same window instead of adding one.
        assertEquals(1, views().size)

        // GOOD: 40.00 over 10 km / 30 min
        show("com.ubercab.driver", 40.0, *uberOffer("40,00"))
        assertEquals("BOA", texts(card())[1])
        // GOOD vibrates 100 ms; the later checks stay at 100 because neither the muted GOOD offer
        // nor the BAD one vibrates.
        assertEquals(100L, vibrator().milliseconds)

        edit(UserSettingsWriter(UserSettings(enableVibration = false)))
        Await.until("vibration off read") { !svc.settings.enableVibration }
        show("com.ubercab.driver", 41.0, *uberOffer("41,00"))
        assertEquals(100L, vibrator().milliseconds)
        // BAD: 10.00 over 10 km / 30 min and a 4.00 passenger never vibrates
        edit(UserSettingsWriter(UserSettings()))
        Await.until("vibration on read") { svc.settings.enableVibration }
        show("com.ubercab.driver", 10.0, *uberOffer("10,00", "4,00"))
        assertEquals("RUIM", texts(card())[1])
        assertEquals(100L, vibrator().milliseconds)
    }

    @Test
    fun screensWithoutOfferShowNothing() {
        connect()
        // No accept button.
        screen("com.ubercab.driver", *uber.filter { it != "Aceitar" }.toTypedArray())
        settle()
        // A price and an accept button, but only bare durations with no addresses or rating.
        screen("com.ubercab.driver", "R$ 2,50", "Aceitar", "3 min (1 km)", "9 min (4 km)")
        settle()
        // A second-package offer with no pickup line.
        screen("com.app99.driver", "R$ 3,00", "Viagem de 18 min (7.5 km)", "Aceitar")
        settle()
        // All offer texts, but from a package the service reads no offers from.
        screen("com.whatsapp", *uber)
        settle()
        assertNull(svc.lastOffer)
        assertTrue(views().isEmpty())
    }

    // The card hides 20 s after the offer was last read, or soon after a scan that finds it gone; it can be dragged.
    @Test
    fun cardHidesAndDrags() {
        connect()
        show("com.ubercab.driver", 18.5, *uber)
        val view = card()
        val params = view.layoutParams as WindowManager.LayoutParams
        val (x, y) = params.x to params.y
        val t = SystemClock.uptimeMillis()
        // A drag from (400, 500) to (430, 560) moves the window by the same 30 and 60 pixels.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400f, 500f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 430f, 560f, 0))
        assertEquals(x + 30, (view.layoutParams as WindowManager.LayoutParams).x)
        assertEquals(y + 60, (view.layoutParams as WindowManager.LayoutParams).y)

        // screen off: no watchdog reads; the card stays until 20 s after the last read
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(19_500))
        assertEquals(1, views().size)
        // The further 500 ms reach 20 s after the read, and the window goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(views().isEmpty())

        show("com.ubercab.driver", 18.5, *uber)
        // A later scan finds no offer on screen; the card is gone within settle() plus 300 ms,
        // long before 20 s.
        screen("com.ubercab.driver", "Corridas", "Ficar offline")
        settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(views().isEmpty())
    }

    // A new offer or the hiding card stores the trip; a click on "Aceitar" marks it accepted.
    @Test
    fun tripsAreKept() {
        connect()
        show("com.ubercab.driver", 18.5, *uber)
        // the clicked container holds its label in a child node
        val button = AccessibilityNodeInfo.obtain().apply { packageName = "com.ubercab.driver" }
        shadowOf(button).addChild(AccessibilityNodeInfo.obtain().apply { packageName = "com.ubercab.driver"; text = "Aceitar corrida" })
        svc.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CLICKED).apply {
            packageName = "com.ubercab.driver"; Shadow.extract<ShadowAccessibilityRecord>(this).setSourceNode(button)
        })
        // Accepting only marks the current trip; nothing is stored until the trip is replaced or
        // the card hides.
        Await.until("trip accepted") { svc.lastOffer != null && trips().isEmpty() && acceptedNow() }
        // The next offer replaces the current trip, which stores the accepted 18.50 one.
        show("com.ubercab.driver", 40.0, *uberOffer("40,00"))
        Await.until("first trip stored") { trips() == listOf(18.5 to true) }
        // a click elsewhere accepts nothing
        svc.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CLICKED).apply {
            packageName = "com.whatsapp"; text.add("Aceitar")
        })
        settle()
        // Hiding the card stores the 40.00 trip, never accepted.
        svc.hideCard()
        Await.until("second trip stored") { trips() == listOf(18.5 to true, 40.0 to false) }

        val history = Screens.open(HistoryActivity::class.java).get()
        val list = history.findViewById<RecyclerView>(R.id.history_recycler)!!
        Await.until("history rows") { list.adapter!!.itemCount == 2 }
        // A RecyclerView makes its row views only during layout, so it is measured and laid out at
        // 1080 px width before its texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val rows = texts(list)
        // "Não marcada" is the 40.00 trip left unaccepted; 13.20 is the 18.50 trip's profit.
        assertTrue(rows.toString(), rows.containsAll(listOf("R$ 18.50", "Aceita", "R$ 40.00", "Não marcada", "Lucro: R$ 13.20")))

        runBlocking { SessionStore(app).saveSession("tok-1", 7L, "ana@exemplo.com", "Ana") }
        val main = Screens.open(MainActivity::class.java).get()
        // Of the two stored trips only the accepted one counts: one ride and its 13.20, not the
        // 40.00 trip.
        Await.until("month figures") { main.binding.rideCountText.text.toString() == "1 corrida" }
        assertEquals("R$ 13.20", main.binding.earningsText.text.toString())
    }

    /**
     * Reads the private tripRepository, a TripTracker, and its current trip's accepted flag; false
     * when there is no current trip.
     */
    private fun acceptedNow(): Boolean =
        (ReflectionHelpers.getField<TripTracker>(svc, "tripRepository")).current?.accepted == true

    /**
     * The first two card lines, where the goal title and its detail sit while a goal is on.
     */
    private fun goalTitle(): List<String> = texts(card()).take(2)

    /**
     * Minute of the day plusMinutes from now, as DailyGoal.endMinute holds it: at 14:10,
     * minuteOfDay(60) is 15 * 60 + 10 = 910; Calendar.add rolls into the next or previous day, so
     * near midnight the value wraps.
     */
    private fun minuteOfDay(plusMinutes: Int): Int = Calendar.getInstance().run {
        add(Calendar.MINUTE, plusMinutes); get(Calendar.HOUR_OF_DAY) * 60 + get(Calendar.MINUTE)
    }

    private fun storeGoal(goal: DailyGoal) {
        edit(DailyGoalWriter(goal))
        // Waits until goalTracker holds the same goal, so the next offer is rated against it.
        Await.until("goal read") { svc.goalTracker.goal == goal }
    }

    // The goal line follows today's stored earnings against the goal and the time left.
    @Test
    fun goalAdviceOnCard() {
        // The stored 150.00 profit is today's earnings the goal is measured against; the goal ends
        // one hour from now.
        insertTrip(150.0)
        connect()
        storeGoal(DailyGoal(enabled = true, amount = 200.0, endMinute = minuteOfDay(60)))
        Await.until("earnings of today") { svc.goalTracker.earnedToday == 150.0 }
        // 65.00 over 10.6 km leaves 59.70, more than the 50.00 still missing
        show("com.ubercab.driver", 65.0, *uber.map { if (it == "R$ 18,50") "R$ 65,00" else it }.toTypedArray())
        assertEquals(listOf("BATE A META DO DIA", "Faltam R$ 50.00 • lucro de R$ 59.70"), goalTitle())
    }

    @Test
    fun goalAdviceLevels() {
        insertTrip(150.0)
        connect()
        Await.until("earnings of today") { svc.goalTracker.earnedToday == 150.0 }
        // 150.00 earned against a 100.00 goal: the goal is met, and the card gives what this 20.00
        // offer adds, 15.00 after the 5 for 10 km.
        storeGoal(DailyGoal(enabled = true, amount = 100.0, endMinute = minuteOfDay(60)))
        show("com.ubercab.driver", 20.0, *uberOffer("20,00"))
        assertEquals(listOf("META BATIDA", "Esta corrida soma mais R$ 15.00"), goalTitle())

        val goal = DailyGoal(enabled = true, amount = 1150.0, endMinute = minuteOfDay(60))
        storeGoal(goal)
        // The hourly profit still needed to make the missing 1000.00 before the goal's end one
        // hour ahead.
        val required = requiredHourlyRate(goal, 150.0, System.currentTimeMillis())!!
        // 10 km and 30 min: the hourly profit is (price - 5) * 2
        for ((factor, title) in listOf(1.35 to "MUITO BOA PARA A META", 1.25 to "BOA PARA A META", 1.02 to "BOA PARA A META", 0.97 to "ATRASA A META")) {
            // The price whose hourly profit is factor times required, rounded to cents: a required
            // 1000.00 at 1.35 gives 1350 / 2 + 5 = 680.00.
            val price = Math.round((required * factor / 2 + 5) * 100) / 100.0
            // Locale.ROOT keeps a dot in the formatted price, then turned into the comma the
            // screen text uses.
            show("com.ubercab.driver", price, *uberOffer(String.format(Locale.ROOT, "%.2f", price).replace('.', ',')))
            assertEquals("x$factor", title, goalTitle()[0])
        }

        // An end 30 minutes ago: the title says the hour is past, and the detail still gives the
        // 1000.00 missing and this offer's 25.00.
        storeGoal(DailyGoal(enabled = true, amount = 1150.0, endMinute = minuteOfDay(-30)))
        show("com.ubercab.driver", 30.0, *uberOffer("30,00"))
        assertEquals(listOf("PASSOU DO SEU HORÁRIO", "Faltam R$ 1000.00 • lucro de R$ 25.00"), goalTitle())

        storeGoal(DailyGoal(enabled = false, amount = 1150.0))
        show("com.ubercab.driver", 31.0, *uberOffer("31,00"))
        // With the goal off there are no goal lines, so the card opens on its first metric label.
        assertEquals("R$/km", texts(card())[0])
    }

    /**
     * Reaches the Geocoder inside routeWatcher's addressFinder by reflection and makes its shadow
     * answer every lookup with one address at lat, lon.
     */
    private fun geocodeTo(lat: Double, lon: Double) {
        val finder = ReflectionHelpers.getField<Any>(svc.routeWatcher, "addressFinder")
        val geocoder = ReflectionHelpers.getField<Geocoder>(finder, "geocoder")
        shadowOf(geocoder).setFromLocation(listOf(Address(Locale("pt", "BR")).apply {
            latitude = lat; longitude = lon; thoroughfare = "Avenida Paulista"
        }))
    }

    // With a route on, an Uber drop-off geocoded within the radius puts the banner on the card, with vibration.
    @Test
    fun plannedRouteBanner() {
        connect()
        // A 5 km circle around the route point.
        val route = PlannedRoute(enabled = true, address = "Av. Paulista, 1000", latitude = -23.5614, longitude = -46.6559, radiusKm = 5)
        edit(PlannedRouteWriter(route))
        Await.until("route read") { svc.routeWatcher.plannedRoute == route }
        // The drop-off geocodes 1.5 km from the route point, inside the radius, as the banner
        // below reads.
        geocodeTo(-23.5700, -46.6450)
        // The route's own waveform, told apart from the one-shot offer vibrations.
        val waveform = listOf(0L, 250L, 120L, 250L, 120L, 400L)
        edit(UserSettingsWriter(UserSettings(enableVibration = false, enableSound = false)))
        Await.until("vibration off read") { !svc.settings.enableVibration }
        show("com.ubercab.driver", 18.5, *uber)
        Await.until("route banner") { texts(card())[0].startsWith("NA SUA ROTA, a ") }
        assertEquals("NA SUA ROTA, a 1.5 km do destino", texts(card())[0])
        // With vibration off the banner still shows, but the waveform is not played.
        assertFalse(vibrator().pattern?.toList() == waveform)

        edit(UserSettingsWriter(UserSettings()))
        Await.until("vibration on read") { svc.settings.enableVibration }
        // a BAD offer, so the only vibration is the route's
        show("com.ubercab.driver", 10.0, *uber.map { mapOf("R$ 18,50" to "R$ 10,00", "4,95 (312)" to "4,00 (12)")[it] ?: it }.toTypedArray())
        Await.until("route vibration") { vibrator().pattern?.toList() == waveform }
        assertEquals("NA SUA ROTA, a 1.5 km do destino", texts(card())[0])

        // far drop-off, or a 99 offer: no banner
        geocodeTo(-22.9068, -43.1729)
        show("com.ubercab.driver", 19.5, *uber.map { if (it == "R$ 18,50") "R$ 19,50" else it }.toTypedArray())
        settle()
        // Without the banner the first card line is the metric label again.
        assertEquals("R$/km", texts(card())[0])
        geocodeTo(-23.5700, -46.6450)
        show("com.app99.driver", 14.9, *ninetyNine)
        settle()
        assertEquals("R$/km", texts(card())[0])
    }

    // Connect, on/off and census lines go to the log file, which starts over past 300 kB.
    @Test
    fun scanLog() {
        connect()
        show("com.ubercab.driver", 18.5, *uber)
        // Passing 60 s brings a census line counting events, offers, texts and whether an accept
        // button was seen; textos=8 is the eight uber texts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        Await.until("census line") { logFile.exists() && logFile.readText().contains(" aceitar=true") }
        val lines = logFile.readLines()
        // Each line opens with a 15-character stamp, two digits, a slash, two digits, a time and a
        // space; substring(15) below strips it.
        val stamp = Regex("\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d ")
        assertTrue(lines.all { stamp.find(it)?.range?.first == 0 })
        assertTrue(lines.any { it.endsWith(" Acessibilidade conectada, versao 1.0.3") })
        assertTrue(lines.any { it.endsWith(" Drariro iniciado") })
        assertTrue(lines.any { Regex(" eventos=\\d+ ofertas=1 textos=8 aceitar=true$").containsMatchIn(it) })
        // lines land one at a time, in the order they were logged
        (1..50).forEach { svc.scanLog.log("linha $it") }
        Await.until("50 lines") { logFile.readLines().count { it.contains(" linha ") } == 50 }
        assertEquals((1..50).map { "linha $it" }, logFile.readLines().map { it.substring(15) }.filter { it.startsWith("linha ") })

        // 300,001 more bytes push the file past 300 kB; the next line, the stop message, starts
        // the file over so it holds only that line.
        logFile.appendText("x".repeat(300_001))
        runBlocking { SettingsRepository(app).setServiceEnabled(false) }
        Await.until("log started over") { logFile.length() < 1000 }
        assertTrue(Regex("\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d Drariro parado\n").matches(logFile.readText()))
    }

    // onUnbind removes the card and the camera button, keeps the trip and clears the instance.
    @Test
    fun teardown() {
        // The camera setting adds a second window, a button, next to the card.
        edit { it.putSettings(CameraSettings(enabled = true)) }
        connect()
        show("com.ubercab.driver", 18.5, *uber)
        Await.until("card and camera button") { views().size == 2 }
        assertTrue(RideAccessibilityService.instance === svc)
        // This click carries the label in the event's own text, with no source node.
        svc.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CLICKED).apply {
            packageName = "com.ubercab.driver"; text.add("Aceitar")
        })
        settle()
        svc.onUnbind(null)
        assertTrue(views().isEmpty())
        assertNull(RideAccessibilityService.instance)
        // the accepted trip still on the card is kept
        Await.until("trip stored") { trips() == listOf(18.5 to true) }
    }
}

/*
 * Drives app start and the main screen under Robolectric, checking what MainActivity shows and
 * which screens it starts. Before each test the settings and auth stores are emptied, every trip
 * row is deleted and the overlay permission is denied. Helpers then seed a session, trips or
 * stored settings before the screen opens. The screen fills in asynchronously, so most checks poll
 * a view through waitText. settle instead runs the main looper for a while, so work that must not
 * happen has had time to happen before the test asserts it did not. After each test the
 * accessibility service is unbound and its static instance cleared.
 */
package com.drariro.app.main

import android.app.Activity
import android.content.ComponentName
import android.graphics.drawable.GradientDrawable
import android.os.PowerManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.preferences.core.edit
import app.data.AuthStore
import app.data.DailyGoalWriter
import app.data.PlannedRouteWriter
import app.data.SessionStore
import app.data.SettingsDataStore
import app.data.SettingsRepository
import app.data.UserSettingsWriter
import app.data.putSettings
import app.data.setServiceEnabled
import com.drariro.app.Await
import com.drariro.app.Screens
import com.drariro.app.DrariroApp
import com.drariro.app.LocalNoon
import com.drariro.app.R
import com.drariro.app.data.local.AppDatabase
import com.drariro.app.model.CameraSettings
import com.drariro.app.model.DailyGoal
import com.drariro.app.model.PlannedRoute
import com.drariro.app.model.TripRecord
import com.drariro.app.model.UserSettings
import com.drariro.app.service.OverlayService
import com.drariro.app.service.RideAccessibilityService
import com.drariro.app.ui.camera.CameraActivity
import com.drariro.app.ui.goal.GoalActivity
import com.drariro.app.ui.history.HistoryActivity
import com.drariro.app.ui.login.LoginActivity
import com.drariro.app.ui.main.MainActivity
import com.drariro.app.ui.route.RouteActivity
import com.drariro.app.ui.settings.SettingsActivity
import com.drariro.app.util.requiredHourlyRate
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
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
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

/** App start and the main screen, run through DrariroApp and MainActivity as the manifest declares them. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule val screens = Screens()

    /**
     * These getters look up the current application and its stores every time they are read,
     * instead of holding one captured instance.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val settings get() = SettingsDataStore.getSettingsStore(app)
    private val auth get() = AuthStore.getTokenStore(app)
    private val db get() = AppDatabase.getInstance(app)

    @Before
    fun clean() {
        LocalNoon.set()
        // The app start applies the saved theme first, as it would before the screen comes up.
        Screens.awaitAppStart()
        // Clearing runs after awaitAppStart, so the clears follow the start-up work instead of
        // racing with it; runBlocking waits until both edits are written.
        runBlocking {
            settings.edit { it.clear() }
            auth.edit { it.clear() }
        }
        // Raw SQL empties trip_records directly; the month and day figures sum every matching row,
        // so rows left by another test would change them.
        db.openHelper.writableDatabase.execSQL("DELETE FROM trip_records")
        // The overlay permission starts denied; tests that need it grant it through
        // ShadowSettings.
        ShadowSettings.setCanDrawOverlays(false)
    }

    @After
    fun disconnect() {
        // The connected service is unbound and the static instance nulled, so the next test's
        // screen finds no accessibility service connected.
        RideAccessibilityService.instance?.onUnbind(null)
        RideAccessibilityService.instance = null
    }

    /**
     * Saves a session ("tok-1", 7L, an email and a name); with it stored, the session gate keeps
     * MainActivity open and the account line shows the email.
     */
    private fun login() = runBlocking { SessionStore(app).saveSession("tok-1", 7L, "ana@exemplo.com", "Ana") }

    private fun open(): MainActivity = Screens.open(MainActivity::class.java).get()

    /**
     * Inserts one trip whose price is profit + 5, so price and net profit differ; only acceptance,
     * time, profit and the per-km and per-hour rates vary between calls. It runs on Dispatchers.IO
     * because Room refuses main-thread queries by default, and Robolectric runs the test on the
     * main thread.
     */
    private fun insert(profit: Double, at: Long, accepted: Boolean = true, perKm: Double = 2.0, perHour: Double = 30.0) =
        runBlocking(Dispatchers.IO) {
            val trip = TripRecord(appSource = "Uber", price = profit + 5, distanceKm = 10.0, durationMinutes = 20,
                pickupDistanceKm = 1.0, earningsPerKm = perKm, earningsPerHour = perHour, earningsPerMinute = 0.5,
                netProfit = profit, rating = "GOOD", passengerRating = 4.9, pickupAddress = "A", dropoffAddress = "B",
                accepted = accepted, timestamp = at)
            db.tripDao().insert(trip)
        }

    /**
     * Reads one key from the current settings snapshot; gives null when the key is absent.
     */
    private fun stored(key: androidx.datastore.preferences.core.Preferences.Key<*>): Any? =
        runBlocking { settings.data.first()[key] }

    private fun waitText(view: android.widget.TextView, expected: String) {
        // When Await.until gives up it throws AssertionError; the catch repeats the check with
        // assertEquals, so the failure shows the expected and the actual text.
        try {
            Await.until("'$expected'") { view.text.toString() == expected }
        } catch (e: AssertionError) {
            assertEquals(expected, view.text.toString())
        }
    }

    /** Runs the main looper for a while, so work that should not happen has had its chance. */
    private fun settle() {
        // Idles the main looper every 20 ms for 400 ms, so posted work and results handed back
        // from background coroutines get run.
        val end = System.currentTimeMillis() + 400
        while (System.currentTimeMillis() < end) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /** What the system does when the user switches the service on: creates it and connects it. */
    private fun connectAccessibilityService() {
        // onServiceConnected is protected in AccessibilityService, so it is called by reflection
        // after Screens.service has created the service.
        val service = Screens.service(RideAccessibilityService::class.java).get()
        RideAccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
    }

    /**
     * The dot's background must be a GradientDrawable with a colour set, or the cast or the !!
     * throws; its default colour is the ARGB int that the tests compare.
     */
    private fun dotColor(a: MainActivity) = (a.binding.statusDot.background as GradientDrawable).color!!.defaultColor

    /**
     * With day = true the result is today at the given hour, or yesterday if that hour has not
     * come yet: at 02:10, startOf(4, true) is yesterday at 04:00:00.000. With day = false it is
     * the 1st of this month at that hour, whatever the current hour.
     */
    private fun startOf(hour: Int, day: Boolean): Long = Calendar.getInstance().apply {
        if (day && get(Calendar.HOUR_OF_DAY) < hour) add(Calendar.DAY_OF_MONTH, -1)
        if (!day) set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    // DrariroApp.onCreate -> AppStartupCoroutine -> NightModeHelper: the saved dark-mode flag, on when none is saved.
    @Test
    fun appStartAppliesSavedDarkMode() {
        val drariro = app as DrariroApp
        Screens.awaitAppStart()
        // Night mode is forced to NO first, so a YES after onCreate can only come from the
        // start-up code; clean emptied the stores, so no flag is saved and the default applies.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        drariro.onCreate()
        Screens.awaitAppStart()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // The unchecked cast lets the test write a Boolean under darkModeKey; once false is saved,
        // the next start must switch to NO.
        runBlocking { settings.edit { it[SettingsRepository.darkModeKey as androidx.datastore.preferences.core.Preferences.Key<Boolean>] = false } }
        drariro.onCreate()
        Screens.awaitAppStart()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    // The session gate.
    @Test
    fun sessionGate() {
        // With no session stored, the screen finishes itself and starts LoginActivity.
        val out = open()
        Await.until("login opened") { out.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(out).nextStartedActivity.component!!.className)

        login()
        val kept = open()
        waitText(kept.binding.accountText, "✓  ana@exemplo.com")
        // settle gives a late redirect time to happen before the test asserts that none came.
        settle()
        assertFalse(kept.isFinishing)
        assertNull(shadowOf(kept).nextStartedActivity)
    }

    // The toggle, status line, dot and the permission rows, on create and again on resume.
    @Test
    fun statusFollowsStoredFlagAndPermissions() {
        login()
        // The stored flag is on, but overlay, battery and accessibility are all missing. The
        // status line therefore reports the missing accessibility, each row asks for its
        // permission, and the toggle stays disabled although it reads Parar.
        runBlocking { SettingsRepository(app).setServiceEnabled(true) }
        val controller = Screens.open(MainActivity::class.java)
        val a = controller.get()
        waitText(a.binding.toggleButton, "Parar Drariro")
        assertEquals("Falta a Acessibilidade", a.binding.serviceStatusText.text.toString())
        assertEquals(0xFFC62828.toInt(), dotColor(a))
        assertEquals("Necessária", a.binding.overlayStatusText.text.toString())
        assertEquals(app.getColor(R.color.colorError), a.binding.overlayStatusText.currentTextColor)
        assertEquals("Liberar", a.binding.batteryStatusText.text.toString())
        assertEquals("Desativado", a.binding.accessibilityStatusText.text.toString())
        assertFalse(a.binding.toggleButton.isEnabled)

        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        connectAccessibilityService()
        // After all three are granted, cycling pause and resume makes the screen check them again;
        // the assertions that follow do not wait, so these views must already be updated when
        // resume returns.
        controller.pause().resume()
        assertEquals("Concedida", a.binding.overlayStatusText.text.toString())
        assertEquals(app.getColor(R.color.colorSecondary), a.binding.overlayStatusText.currentTextColor)
        assertEquals("Liberado", a.binding.batteryStatusText.text.toString())
        assertEquals("Ativo", a.binding.accessibilityStatusText.text.toString())
        assertEquals("Ativo, analisando corridas", a.binding.serviceStatusText.text.toString())
        assertEquals(0xFF2E7D32.toInt(), dotColor(a))
        assertTrue(a.binding.toggleButton.isEnabled)
    }

    // The toggle flips service_enabled; the warning only when switching on without the accessibility service.
    @Test
    fun toggleFlipsServiceFlag() {
        login()
        // Overlay is granted so that the toggle is enabled; the accessibility service stays
        // disconnected.
        ShadowSettings.setCanDrawOverlays(true)
        val a = open()
        waitText(a.binding.toggleButton, "Iniciar Drariro")
        assertEquals("Desativado", a.binding.serviceStatusText.text.toString())

        a.binding.toggleButton.performClick()
        // The toast is checked at once, while the stored flag and the button label are awaited.
        assertEquals("Ative o serviço de acessibilidade para leitura automática", ShadowToast.getTextOfLatestToast())
        waitText(a.binding.toggleButton, "Parar Drariro")
        assertEquals(true, stored(SettingsRepository.serviceEnabledKey))

        a.binding.toggleButton.performClick()
        waitText(a.binding.toggleButton, "Iniciar Drariro")
        assertEquals(false, stored(SettingsRepository.serviceEnabledKey))
        // Only one toast was shown in all: switching off gives no warning.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    // The overlay, accessibility and battery rows, each only while its permission is missing.
    @Test
    fun permissionRowsOpenSystemPages() {
        login()
        val a = open()
        val pkg = "package:" + app.packageName
        a.binding.overlayRow.performClick()
        // The overlay page is started for a result, with the package URI as its data.
        val forResult = shadowOf(a).nextStartedActivityForResult
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", forResult.intent.action)
        assertEquals(pkg, forResult.intent.dataString)
        ShadowSettings.setCanDrawOverlays(true)
        // Delivering the result makes the screen check again at once: the row reads Concedida and
        // the toggle is now enabled.
        shadowOf(a).receiveResult(forResult.intent, Activity.RESULT_OK, null)
        assertEquals("Concedida", a.binding.overlayStatusText.text.toString())
        assertTrue(a.binding.toggleButton.isEnabled)
        // With the permission held, a second tap starts nothing.
        shadowOf(a).clearNextStartedActivities()
        a.binding.overlayRow.performClick()
        assertNull(shadowOf(a).nextStartedActivityForResult)
        assertNull(shadowOf(a).nextStartedActivity)

        a.binding.accessibilityRow.performClick()
        // The service is not connected here, so the row opens the accessibility settings and the
        // toast names the service by its manifest label.
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", shadowOf(a).nextStartedActivity.action)
        val label = app.packageManager.getServiceInfo(ComponentName(app, RideAccessibilityService::class.java), 0)
            .loadLabel(app.packageManager).toString()
        assertEquals("Ative o serviço '$label' na lista", ShadowToast.getTextOfLatestToast())

        a.binding.batteryRow.performClick()
        val battery = shadowOf(a).nextStartedActivity
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", battery.action)
        assertEquals(pkg, battery.dataString)
        // Once battery optimisation is ignored, the battery row starts nothing.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        a.binding.batteryRow.performClick()
        assertNull(shadowOf(a).nextStartedActivity)
    }

    // The screens behind the buttons and cards, and logout.
    @Test
    fun buttonsOpenScreensAndLogoutEndsSession() {
        login()
        // The flag is switched on first, so reading false after logout shows that logout wrote it,
        // not that it kept the default.
        runBlocking { SettingsRepository(app).setServiceEnabled(true) }
        val a = open()
        val taps = listOf(a.binding.settingsButton to SettingsActivity::class.java, a.binding.historyButton to HistoryActivity::class.java,
            a.binding.routeCard to RouteActivity::class.java, a.binding.goalCard to GoalActivity::class.java,
            a.binding.cameraCard to CameraActivity::class.java)
        // nextStartedActivity pops one intent per call, so each tap is matched against the screen
        // it started.
        for ((view, screen) in taps) {
            view.performClick()
            assertEquals(screen.name, shadowOf(a).nextStartedActivity.component!!.className)
        }

        a.binding.logoutButton.performClick()
        Await.until("logout") { a.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // Logout also stops OverlayService, writes service_enabled as false and empties the auth
        // store.
        assertEquals(OverlayService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(false, stored(SettingsRepository.serviceEnabledKey))
        assertTrue(runBlocking { auth.data.first().asMap().isEmpty() })
    }

    // Month figures from accepted trips since the 1st at 00:00 against the monthly goal.
    @Test
    fun monthFigures() {
        login()
        runBlocking { settings.edit(UserSettingsWriter(UserSettings(monthlyGoal = 300.0))) }
        // Counted: 100 at exactly the 1st at 00:00 and 50.5 now, so R$ 150.50 from 2 rides. Left
        // out: 1000 one millisecond before the month and the unaccepted 500. The km and hour lines
        // match the mean of the two trips' stored rates, (2 + 3) / 2 = 2.50 and (30 + 41) / 2 =
        // 35.50. 150.5 / 300 is 50.17%, shown as 50.
        val monthStart = startOf(0, day = false)
        insert(100.0, monthStart, perKm = 2.0, perHour = 30.0)
        insert(50.5, System.currentTimeMillis(), perKm = 3.0, perHour = 41.0)
        insert(1000.0, monthStart - 1, perKm = 9.0, perHour = 90.0)
        insert(500.0, System.currentTimeMillis(), accepted = false, perKm = 9.0, perHour = 90.0)
        val a = open()
        waitText(a.binding.earningsText, "R$ 150.50")
        waitText(a.binding.rideCountText, "2 corridas")
        waitText(a.binding.perKmText, "R$ 2.50/km")
        waitText(a.binding.perHourText, "R$ 35.50/hr")
        waitText(a.binding.monthlyGoalText, "Meta: R$ 300.00")
        waitText(a.binding.monthlyProgressText, "50%")
        assertEquals(50, a.binding.monthlyProgress.progress)
    }

    // The rules of the month figures: an empty month, one ride, a total above the goal, and a goal of zero.
    @Test
    fun monthFiguresEdges() {
        login()
        runBlocking { settings.edit(UserSettingsWriter(UserSettings(monthlyGoal = 300.0))) }
        val a = open()
        waitText(a.binding.earningsText, "R$ 0.00")
        waitText(a.binding.rideCountText, "0 corridas")
        waitText(a.binding.perKmText, "R$ 0.00/km")
        waitText(a.binding.monthlyProgressText, "0%")

        // The screen stays open and updates: this insert and the later goal edit are awaited on
        // the same activity without reopening it.
        insert(450.0, System.currentTimeMillis())
        waitText(a.binding.rideCountText, "1 corrida")
        // 450 against a goal of 300 is 150%, capped at 100 in both the text and the bar; with one
        // ride the count uses the singular.
        waitText(a.binding.monthlyProgressText, "100%")
        assertEquals(100, a.binding.monthlyProgress.progress)

        runBlocking { settings.edit(UserSettingsWriter(UserSettings(monthlyGoal = 0.0))) }
        waitText(a.binding.monthlyGoalText, "Meta: R$ 0.00")
        // A goal of zero gives 0%.
        waitText(a.binding.monthlyProgressText, "0%")
    }

    // Today's earnings since 04:00 against the stored DailyGoal, with the hourly rate still needed.
    @Test
    fun dailyGoalLineShowsRateNeeded() {
        login()
        // The working day starts at 04:00. 30 at exactly dayStart plus 20.5 now make 50.50; the
        // trip one millisecond earlier and the unaccepted one are left out.
        val dayStart = startOf(4, day = true)
        insert(30.0, dayStart)
        insert(20.5, System.currentTimeMillis())
        insert(1000.0, dayStart - 1)
        insert(500.0, System.currentTimeMillis(), accepted = false)
        // 3 * 60 + 59 minutes is 03:59, before 04:00, so the end falls after midnight at the close
        // of the working day and still lies ahead.
        val goal = DailyGoal(true, 200.0, 3 * 60 + 59)
        runBlocking { settings.edit(DailyGoalWriter(goal)) }
        val a = open()
        val prefix = "R$ 50.50 de R$ 200. Para chegar lá até 03:59, precisa de R$ "
        Await.until("goal line") { a.binding.goalStatusText.text.startsWith(prefix) }
        val shown = a.binding.goalStatusText.text.toString().removePrefix(prefix).removeSuffix(" por hora.").toDouble()
        val expected = requiredHourlyRate(goal, 50.5, System.currentTimeMillis())!!
        // The expected rate is computed after the screen showed its own, so the tolerance of 1.0
        // covers the time that passed in between.
        assertEquals(expected, shown, 1.0)
    }

    // The branches of today's goal line: off, no trips today (0) with the time passed, and a met goal even after its time.
    @Test
    fun dailyGoalLineBranches() {
        login()
        val a = open()
        waitText(a.binding.goalStatusText, "Desligada. Toque para o Drariro ajudar a bater sua meta.")
        runBlocking { settings.edit(DailyGoalWriter(DailyGoal(true, 200.0, 4 * 60))) }
        // An end at 04:00 is not before 04:00, so it sits at the start of the working day and has
        // already passed; with no trips today the earnings are 0.00.
        waitText(a.binding.goalStatusText, "R$ 0.00 de R$ 200. O horário que você escolheu já passou.")
        insert(250.0, System.currentTimeMillis())
        // 250 meets the goal of 200, so the line reports it as met although its time has passed.
        waitText(a.binding.goalStatusText, "R$ 250.00 de R$ 200. Meta batida!")
    }

    // The rule the goal line rests on: the rate until the end time, none once it has passed; an end before
    // 04:00 closes the working day after midnight, and a time before 04:00 still belongs to the day before.
    @Test
    fun requiredHourlyRateBeforeAndAfterEndTime() {
        fun at(day: Int, hour: Int, minute: Int) = Calendar.getInstance().apply {
            set(2026, Calendar.MARCH, day, hour, minute, 0); set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val goal = DailyGoal(true, 200.0, 18 * 60)
        // At 10:00, the 120 still needed over the 8 h left until 18:00 gives 15 per hour; from
        // 18:00 on the result is null.
        assertEquals(15.0, requiredHourlyRate(goal, 80.0, at(10, 10, 0))!!, 1e-9)
        assertNull(requiredHourlyRate(goal, 80.0, at(10, 18, 0)))
        // A total above the goal gives 0, not a negative rate.
        assertEquals(0.0, requiredHourlyRate(goal, 250.0, at(10, 10, 0))!!, 1e-9)
        // 02:30 on the 10th belongs to the working day of the 9th, whose 22:00 has passed.
        assertNull(requiredHourlyRate(DailyGoal(true, 200.0, 22 * 60), 80.0, at(10, 2, 30)))
        val lateEnd = DailyGoal(true, 200.0, 3 * 60)
        // An end of 03:00 closes the day after midnight. At 02:30, 120 is needed within half an
        // hour, which is 240 per hour. At 07:00 the end is 20 h away, so 120 / 20 = 6.
        assertEquals(240.0, requiredHourlyRate(lateEnd, 80.0, at(10, 2, 30))!!, 1e-9)
        assertEquals(6.0, requiredHourlyRate(lateEnd, 80.0, at(10, 7, 0))!!, 1e-9)
    }

    // Route, camera, account and name lines from the stores.
    @Test
    fun routeCameraAccountAndNameLines() {
        login()
        runBlocking {
            settings.edit(PlannedRouteWriter(PlannedRoute(true, "Av. Paulista, 1000", -23.56, -46.65, 3)))
            settings.edit { it.putSettings(CameraSettings(enabled = true)) }
        }
        val a = open()
        // The route line shows the stored radius, 3, in km next to the address.
        waitText(a.binding.routeStatusText, "Ligada. Avisa até 3 km de Av. Paulista, 1000")
        waitText(a.binding.cameraStatusText, "Ligada. Toque no botão flutuante para gravar.")
        waitText(a.binding.accountText, "✓  ana@exemplo.com")
        waitText(a.binding.addressText, "Ana")
    }

    // The other branches of these lines: nothing stored but the token.
    @Test
    fun linesWithNothingStored() {
        // Only the token is written, with no email or name; that still passes the session gate, so
        // the screen stays open.
        runBlocking { auth.edit { it[SessionStore.jwtTokenKey] = "tok-2" } }
        val a = open()
        waitText(a.binding.routeStatusText, "Desligada. Toque para escolher um destino.")
        waitText(a.binding.cameraStatusText, "Desligada. Toque para ter um botão que grava a viagem.")
        // These fallbacks may equal what the views show before anything loads, so settle lets
        // loading finish before they are checked.
        settle()
        assertEquals("Sem conta", a.binding.accountText.text.toString())
        assertEquals("", a.binding.addressText.text.toString())
        assertFalse(a.isFinishing)
    }
}

/*
 * Reads ride offers from the driver apps' windows through the accessibility tree and shows an
 * analysis card over them. Each event sends a conflated signal into scanTrigger. watchScreens
 * drains it on the main dispatcher, and scanScreen walks the windows on a dedicated HandlerThread.
 * showOffer then updates the overlay, goal advice, planned-route check and trip record. A watchdog
 * rescans every three seconds while the screen is interactive, and hideCardTask hides the card once
 * offers stop being read. onServiceConnected must run first, since it builds the lateinit
 * collaborators and turns watching on.
 */
package com.drariro.app.service

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import com.drariro.app.data.local.AppDatabase
import com.drariro.app.model.AppSource
import com.drariro.app.model.CardStyle
import com.drariro.app.model.GoalAdvice
import com.drariro.app.model.GoalLevel
import com.drariro.app.model.RideAnalysis
import com.drariro.app.model.RideOffer
import com.drariro.app.model.RideRating
import com.drariro.app.model.TripRecord
import com.drariro.app.model.UserSettings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.TripDao
import app.data.SettingsRepository
import app.offer.OfferParser
import app.offer.NinetyNineOfferParser
import app.offer.UberOfferParser
import com.drariro.app.ride.RouteWatcher
import app.ride.TripTracker
import app.ride.DailyGoalTracker
import app.internal.AddressFinder
import app.internal.RideAnalyzer
import app.camera.CameraOverlayButton
import app.ride.ServiceInfoUpdater
import app.ride.EventNodeCollector
import app.ride.OverlayToggle
import app.ride.RideAnnouncer
import app.ride.SettingToggleCollector
import com.drariro.app.camera.CameraRecordingService
import kotlinx.coroutines.Job
import com.drariro.app.util.dayKey
import com.drariro.app.util.formatMoney
import com.drariro.app.util.requiredHourlyRate
import com.drariro.app.core.CardOverlay

class RideAccessibilityService : AccessibilityService() {

    /**
     * Main.immediate keeps collectors and showOffer on the main thread, and the SupervisorJob
     * stops one failed child from cancelling the watchdog or the scan loop.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    @JvmField val handler = Handler(Looper.getMainLooper())

    @JvmField var overlayView: CardOverlay? = null
    private var floatingCamButton: CameraOverlayButton? = null
    private var tripRepository: TripTracker? = null
    lateinit var routeWatcher: RouteWatcher
    lateinit var goalTracker: DailyGoalTracker
    lateinit var scanLog: ScanLog
    private lateinit var settingsStore: SettingsRepository

    @JvmField var settings: UserSettings = UserSettings()
    @JvmField var cardStyle: CardStyle = CardStyle()
    @JvmField var watching = false
    private var eventSeen = false
    @JvmField var lastOffer: RideOffer? = null
    @JvmField var lastDestination: String? = null
    private var lastAdvice: com.drariro.app.model.GoalAdvice? = null
    private var eventCount = 0
    private var offerCount = 0
    private var lastTreeScan = 0L

    /**
     * Tree traversal runs on this thread through scanDispatcher, leaving the main thread free for
     * events and the overlay; onUnbind quits it.
     */
    private val scanThread = HandlerThread("DrariroReader").apply { start() }
    private val scanDispatcher = Handler(scanThread.looper).asCoroutineDispatcher()
    /**
     * CONFLATED keeps at most one pending signal, so a burst of events during a scan yields a
     * single extra scan.
     */
    private val scanTrigger = Channel<Unit>(Channel.CONFLATED)
    /**
     * Set whenever an offer is shown and consumed by the next scan that finds none; while set, the
     * watchdog rescans instead of trying recovery.
     */
    @JvmField var retryPending = false
    /**
     * Posted 20 s after each shown offer and re-posted on every read, so the card stays while the
     * offer keeps being found.
     */
    @JvmField val hideCardTask = Runnable { hideCard() }
    /**
     * The scan loop; SettingToggleCollector cancels it and starts a new one whenever the on/off
     * setting (service_enabled) arrives.
     */
    @JvmField var scanJob: Job? = null

    /**
     * findScanner takes the first parser whose isSourcePackage accepts the window's package, so
     * order decides ties.
     */
    private val scanners: List<OfferParser> = listOf(
        UberOfferParser(),
        NinetyNineOfferParser()
    )

    override fun onServiceConnected() {
        super.onServiceConnected()

        // The collaborators are built before instance is published and before any collector runs,
        // because hideCard and showOffer use the lateinit fields.
        settingsStore = SettingsRepository(applicationContext)
        scanLog = ScanLog(applicationContext, scope)
        overlayView = CardOverlay(this)

        val tripDao = AppDatabase.getInstance(this).tripDao()
        tripRepository = TripTracker(tripDao, scope)
        goalTracker = DailyGoalTracker(tripDao, scope)

        // The route alert (banner, vibration and sound while a card is up) is RideAnnouncer.
        val announcer = RideAnnouncer(2, this, RideAccessibilityService::class.java, "onRouteMatch", "onRouteMatch(Lcom/drariro/app/model/RideAnalysis;D)V", 0)
        routeWatcher = RouteWatcher(AddressFinder(applicationContext), scope) { analysis, km -> announcer.invoke(analysis, km) }

        instance = this

        // Each flow is copied into a field, so showOffer reads the latest value without
        // suspending.
        scope.launch { settingsStore.userSettingsFlow.collect { settings = it } }
        scope.launch { settingsStore.cardStyleFlow.collect { cardStyle = it } }
        scope.launch {
            com.drariro.app.data.local.PlannedRouteRepository(applicationContext).route
                .collect { routeWatcher.plannedRoute = it }
        }
        scope.launch { settingsStore.dailyGoalFlow.collect { goalTracker.goal = it } }
        // The on/off setting sets watching and starts or stops the scan loop (scanJob) and OverlayService;
        // events are dropped until it has been read.
        scope.launch { settingsStore.serviceEnabledFlow.collect(SettingToggleCollector(this@RideAccessibilityService, 4)) }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val button = CameraOverlayButton(this)
            floatingCamButton = button
            scope.launch { settingsStore.showCameraButton.collect { button.setShown(it) } }
            scope.launch { button.requests.collect { button.toggleRecording() } }
            scope.launch { CameraRecordingService.observableRunningState.collect(OverlayToggle(button, 1)) }
        }

        scope.launch { runWatchdog() }

        scanLog.log("Acessibilidade conectada, versao 1.0.3")
        Log.i(TAG, "Accessibility Service connected")
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        if (event == null || !watching) return
        // Counted for reportCounts, which logs and resets it about once a minute.
        eventCount++

        if (event.eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
            // The texts are read now and the event is copied with obtain, because the platform may
            // recycle the original after this callback returns, while processClick runs later.
            val texts = event.text.map { it.toString() } +
                listOfNotNull(event.contentDescription?.toString())
            val clickEvent = AccessibilityEvent.obtain(event)
            scope.launch { processClick(texts + clickSourceTexts(clickEvent), clickEvent) }
        }

        // Tells the watchdog that fresh events arrived since the last scan.
        eventSeen = true
        scanTrigger.trySend(Unit)
    }

    /**
     * Marks the tracked trip as accepted when a click in a parsed driver app has text containing
     * "Aceitar" in any case; other packages, or no current trip, change nothing.
     */
    private fun processClick(texts: List<String>, clickEvent: AccessibilityEvent) {
        val pkg = clickEvent.packageName?.toString() ?: return
        if (scanners.none { it.isSourcePackage(pkg) }) return
        if (texts.any { it.contains("Aceitar", ignoreCase = true) }) {
            tripRepository?.let { tracker ->
                tracker.current?.let { tracker.current = it.copy(accepted = true) }
            }
        }
    }

    /**
     * The texts under the clicked view's source node (EventNodeCollector), read on scanThread like
     * the scans: a clickable container may hold its label in a child.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun clickSourceTexts(clickEvent: AccessibilityEvent): List<String> =
        withContext(scanDispatcher, EventNodeCollector(clickEvent, null) as suspend CoroutineScope.() -> List<String>)

    // Raiz da janela ativa primeiro, depois as raízes das demais janelas; ignora o próprio app
    private fun buildWindowScan(): Sequence<AccessibilityNodeInfo> {
        // The active window's id drops its duplicate from windows; the sequence is lazy, so
        // findOffer stops reading roots at the first offer.
        val activeRoot = rootInActiveWindow
        val windowRoots = windows.asSequence()
            .filter { window -> window.id != activeRoot?.windowId }
            .mapNotNull { it.root }
        return sequenceOf(sequenceOf(activeRoot).filterNotNull(), windowRoots)
            .flatten()
            .filter { node -> node.packageName?.toString() != packageName }
    }

    private suspend fun scanScreen() {
        // Cleared before reading, so any event arriving during the scan sets it again.
        eventSeen = false
        try {
            val newOffer = withContext(scanDispatcher) {
                findOffer()
            }
            // The service may have been unbound while the read ran on scanThread; the result is
            // then dropped.
            if (!watching) return
            if (newOffer != null) {
                showOffer(newOffer)
            } else if (retryPending) {
                retryPending = false
                handler.removeCallbacks(hideCardTask)
                handler.postDelayed(hideCardTask, 300)
            }
        } catch (e: CancellationException) {
            // Rethrown so scope.cancel stops the loop; other errors are logged and the next signal
            // scans again.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Error reading screen", e)
            scanLog.log("Erro na leitura: ${e.javaClass.simpleName}")
        }
    }

    /**
     * Runs on scanThread and returns the first offer any matching parser extracts, in
     * buildWindowScan order, or null.
     */
    private fun findOffer(): RideOffer? {
        buildWindowScan().forEach { node ->
            val scanner = findScanner(node)
            val offer = scanner?.parseOffer(node)
            if (offer != null) return offer
        }
        return null
    }

    /**
     * Breadth-first walk over every node of every root, keeping non-null texts; null means no
     * roots, while roots without text give an empty list.
     */
    private fun collectScreenTexts(): List<String>? {
        val roots = buildWindowScan().toList()
        if (roots.isEmpty()) return null
        val texts = mutableListOf<String>()
        val pending = ArrayDeque(roots)
        while (pending.isNotEmpty()) {
            val node = pending.removeFirst()
            node.text?.let { texts.add(it.toString()) }
            for (index in 0 until node.childCount) {
                node.getChild(index)?.let { pending.add(it) }
            }
        }
        return texts
    }

    /**
     * Starts watchScreens in scope and returns its job; SettingToggleCollector keeps it in scanJob and
     * cancels it when Drariro is switched off or the setting arrives again.
     */
    fun startScanLoop(): Job =
        scope.launch {
            watchScreens()
        }

    private suspend fun watchScreens() {
        for (signal in scanTrigger) {
            if (watching) scanScreen()
            // The pause caps scanning at about ten passes per second; signals sent meanwhile
            // collapse into one.
            delay(100)
        }
    }

    /**
     * Every 3 s while interactive: with retryPending set it calls ServiceInfoUpdater.update on
     * scanThread and rescans; with no event since the last scan it tries recoverOffer; then it may
     * log counts. Errors are logged and the loop goes on.
     */
    private suspend fun runWatchdog() {
        while (true) {
            delay(3000)
            // Switched off: nothing is read or recovered until the setting turns watching on.
            if (!watching) continue
            val powerManager = getSystemService(PowerManager::class.java)
            checkNotNull(powerManager)
            if (powerManager.isInteractive) {
                try {
                    if (retryPending) {
                        withContext(scanDispatcher) {
                            ServiceInfoUpdater.update(this@RideAccessibilityService)
                        }
                        scanScreen()
                    } else if (!eventSeen) {
                        recoverOffer()
                    }
                    reportCounts()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.e(TAG, "Error in watchdog", e)
                    scanLog.log("Erro na verificacao: ${e.javaClass.simpleName}")
                }
            }
        }
    }

    /**
     * Used when events stopped arriving: a plain read first, then another after refresh on the
     * active root in case the cached tree is stale; if both find nothing, it returns.
     */
    suspend fun recoverOffer() {
        val current = withContext(scanDispatcher) { findOffer() }
        val recovered = current
            ?: withContext(scanDispatcher) {
                rootInActiveWindow?.refresh()
                findOffer()
            }
            ?: return

        if (!retryPending && !eventSeen) {
            // current is non-null when the first read found the offer, which picks the first
            // message; otherwise the refreshed read found it.
            val info = if (current != null) "Oferta recuperada: faltou evento" else "Oferta recuperada: tela antiga"
            scanLog.log(info)
        }
        showOffer(recovered)
    }

    private suspend fun reportCounts() {
        val now = SystemClock.uptimeMillis()
        // At most one census per 60 s of uptime; lastTreeScan moves only when texts were read, so
        // a pass with no windows retries on the next tick.
        if (now - lastTreeScan < 60_000L) return

        val texts = withContext(scanDispatcher) {
            collectScreenTexts()
        } ?: return

        lastTreeScan = now
        val hasAccept = texts.any { it.contains("Aceitar", ignoreCase = true) }
        val log = "eventos=$eventCount ofertas=$offerCount textos=${texts.size} aceitar=$hasAccept"
        scanLog.log(log)
        // Both counters restart, so each log line covers the interval since the previous one.
        eventCount = 0
        offerCount = 0
    }

    /**
     * Removes the card if shown, stops any route check, clears lastRoute so the same offer starts
     * a fresh check later, and closes the current trip record.
     */
    fun hideCard() {
        overlayView?.let { overlay ->
            if (overlay.shown) {
                overlay.shown = false
                overlay.windowManager.removeViewImmediate(overlay.view)
            }
        }
        routeWatcher.routeJob?.cancel()
        routeWatcher.lastRoute = null
        tripRepository?.finishCurrent()
    }

    /**
     * Called by SettingToggleCollector when Drariro is switched off: the card goes as in hideCard
     * (closing the trip), and so does the camera button.
     */
    fun releaseOverlays() {
        hideCard()
        floatingCamButton?.setShown(false)
    }

    /** The goal advice last drawn on the card; RideAnnouncer redraws the card with it. */
    fun currentAdvice(): GoalAdvice? = lastAdvice

    /**
     * Unused: RideAnnouncer is the RouteWatcher callback; 1.26 km becomes "+1.3 km". It redraws with the
     * stored lastAdvice, so the goal line stays.
     */
    private fun onRouteMatch(analysis: RideAnalysis, detourKm: Double) {
        lastDestination = "+%.1f km".format(detourKm)
        overlayView?.update(
            rideAnalysis = analysis,
            cardStyle = cardStyle,
            destinationInfo = lastDestination,
            goalAdvice = lastAdvice
        )
    }

    private fun showOffer(offer: RideOffer) {
        // Sem o horário, a mesma oferta lida de novo é igual à anterior
        val normalized = offer.copy(timestamp = 0L)
        // The hide timer restarts before the duplicate check, so an offer that stays on screen
        // keeps its card even when nothing changes.
        retryPending = true
        handler.removeCallbacks(hideCardTask)
        handler.postDelayed(hideCardTask, 20_000L)

        val wasSame = normalized == lastOffer
        // An identical offer with the card up needs no redraw; if hideCardTask hid the card, the same
        // offer is drawn again.
        if (wasSame && overlayView?.shown == true) return

        val previous = lastOffer
        // With no previous offer both comparisons are true, so the detour text clears; it survives
        // only while price and drop-off stay the same.
        if (previous?.price != normalized.price || previous?.dropoffAddress != normalized.dropoffAddress) {
            lastDestination = null
        }

        // The analysis uses the raw offer, not the normalized copy.
        val analyzed = RideAnalyzer(settings).analyzeRide(offer)

        val now = System.currentTimeMillis()
        val today = dayKey(now)
        // The day rolls over on the first offer of a new day key, before goal and earnings are
        // read.
        if (today != goalTracker.currentDay) {
            goalTracker.startDay(today)
        }
        val dailyGoal = goalTracker.goal
        val earned = goalTracker.earnedToday
        // Advice needs an enabled goal and a positive duration, which also keeps the hourly
        // division below from dividing by zero.
        val advice: GoalAdvice? = if (dailyGoal.enabled && analyzed.totalMinutes > 0) {
            val remaining = dailyGoal.amount - earned
            val netProfit = analyzed.netProfit
            // Example: goal 200 with 210 earned leaves remaining -10, so the goal is met; with 150
            // earned, remaining is 50 and a net profit of 60 reaches it.
            if (remaining <= 0.0) {
                GoalAdvice(GoalLevel.NEUTRAL, "META BATIDA", "Esta corrida soma mais " + formatMoney(netProfit))
            } else if (netProfit >= remaining) {
                GoalAdvice(
                    GoalLevel.GREAT,
                    "BATE A META DO DIA",
                    "Faltam ${formatMoney(remaining)} \u2022 lucro de ${formatMoney(netProfit)}"
                )
            } else {
                val required = requiredHourlyRate(dailyGoal, earned, now)
                // A null required rate picks the NEUTRAL advice below.
                if (required != null) {
                    // Profit per minute scaled to an hour: 20 over 30 minutes gives 40/h. With
                    // 30/h required, 40 is at least 1.3×30 = 39, so GREAT; with 35/h it is GOOD;
                    // with 45/h it is SLOW.
                    val hourly = netProfit / analyzed.totalMinutes * 60
                    val level = when {
                        hourly >= 1.3 * required -> GoalLevel.GREAT
                        hourly >= required -> GoalLevel.GOOD
                        else -> GoalLevel.SLOW
                    }
                    val title = when (level) {
                        GoalLevel.GREAT -> "MUITO BOA PARA A META"
                        GoalLevel.GOOD -> "BOA PARA A META"
                        else -> "ATRASA A META"
                    }
                    GoalAdvice(
                        level,
                        title,
                        "Faltam ${formatMoney(remaining)} \u2022 precisa ${formatMoney(required)}/h \u2022 d\u00e1 ${formatMoney(hourly)}/h"
                    )
                } else {
                    GoalAdvice(
                        GoalLevel.NEUTRAL,
                        "PASSOU DO SEU HOR\u00c1RIO",
                        "Faltam ${formatMoney(remaining)} \u2022 lucro de ${formatMoney(netProfit)}"
                    )
                }
            }
        } else {
            null
        }
        // Kept so RideAnnouncer can redraw the card with the same goal line.
        lastAdvice = advice

        overlayView?.update(
            rideAnalysis = analyzed,
            cardStyle = cardStyle,
            destinationInfo = lastDestination,
            goalAdvice = advice
        )
        // The next offer's wasSame compares against this normalized copy.
        lastOffer = normalized

        val rideOffer = analyzed.offer
        // The route check skips NINETY_NINE offers and offers without a drop-off, and runs once
        // per price and drop-off pair; a new pair cancels the running check.
        if (routeWatcher.plannedRoute.enabled && routeWatcher.plannedRoute.hasDestination &&
            rideOffer.appSource != AppSource.NINETY_NINE && !rideOffer.dropoffAddress.isNullOrBlank()
        ) {
            val routeKey = rideOffer.price to rideOffer.dropoffAddress
            if (routeKey != routeWatcher.lastRoute) {
                routeWatcher.lastRoute = routeKey
                routeWatcher.routeJob?.cancel()
                val route = routeWatcher.plannedRoute
                routeWatcher.routeJob = scope.launch {
                    routeWatcher.checkRoute(rideOffer, route, analyzed)
                }
            }
        }

        // Counting, trip bookkeeping and vibration run only for an offer that differs from the
        // last, so rereads of the same screen never repeat them.
        if (!wasSame) {
            offerCount++
            tripRepository?.let { tracker ->
                val record = TripRecord.from(analyzed)
                val current = tracker.current
                // The same price and app count as the same ride read again: the record is replaced
                // but keeps the accepted flag and first timestamp. Otherwise the previous trip is
                // closed first.
                if (current != null && current.price == record.price && current.appSource == record.appSource) {
                    tracker.current = record.copy(accepted = current.accepted, timestamp = current.timestamp)
                } else {
                    tracker.finishCurrent()
                    tracker.current = record
                }
            }

            if (settings.enableVibration) {
                // GOOD gives a 100 ms pulse, AVERAGE 50 ms, BAD none.
                when (analyzed.rating) {
                    RideRating.GOOD -> getVibrator().vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
                    RideRating.AVERAGE -> getVibrator().vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
                    RideRating.BAD -> Unit
                }
            }
        }

        Log.d(TAG, "Card shown: ${analyzed.rating}")
    }

    fun findScanner(rootNode: AccessibilityNodeInfo): OfferParser? {
        // A root without a package name gets no parser, so findOffer skips it.
        val pkg = rootNode.packageName ?: return null
        return scanners.firstOrNull { it.isSourcePackage(pkg.toString()) }
    }

    override fun onInterrupt() {
        Log.w(TAG, "Accessibility Service interrupted")
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Teardown order: instance is cleared, pending hides are dropped, the scope's loops and
        // collectors are cancelled and the scan thread quits, and then the overlay views leave the
        // window manager.
        instance = null
        handler.removeCallbacksAndMessages(null)
        // The trip in progress (maybe already accepted) is stored as hideCard would, on a scope of
        // its own, since the service's scope is cancelled next.
        tripRepository?.let { TripTracker(it.tripDao, CoroutineScope(Dispatchers.IO)).apply { current = it.current }.finishCurrent() }
        scope.cancel()
        scanThread.quitSafely()

        overlayView?.let { overlay ->
            if (overlay.shown) {
                overlay.shown = false
                overlay.windowManager.removeViewImmediate(overlay.view)
            }
        }
        overlayView = null

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The button's layout is removed here only when its windowAdded flag is set.
            floatingCamButton?.let { button ->
                if (button.windowAdded) {
                    button.windowAdded = false
                    button.windowManager.removeViewImmediate(button.buttonLayout)
                }
            }
        }
        floatingCamButton = null

        return super.onUnbind(intent)
    }

    companion object {
        private const val TAG = "DrariroAccessibility"
        /**
         * Set in onServiceConnected after setup and cleared in onUnbind.
         */
        @JvmField
        var instance: RideAccessibilityService? = null

        /** runWatchdog of the given service, in the static form ServiceResumeContinuation calls. */
        @JvmStatic
        suspend fun runWatchdog(service: RideAccessibilityService) = service.runWatchdog()
    }

    /**
     * API 31 and above take the default vibrator from VibratorManager; older levels use the
     * deprecated vibrator service.
     */
    fun getVibrator() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        getSystemService(VibratorManager::class.java)!!.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        getSystemService(VIBRATOR_SERVICE) as Vibrator
    }
}

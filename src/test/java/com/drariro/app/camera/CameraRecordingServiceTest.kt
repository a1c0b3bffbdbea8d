/*
 * Exercises CameraRecordingService without a real camera. The tests cover its foreground
 * notification and stop action, its reading of the stored camera settings, and its self-stop when
 * no camera can be bound. They also cover how RecordingEventListener reacts to recording events
 * and how OldRecordingsCleanup trims the app's own recordings to 5 GB. FakeMediaStore is installed
 * as the "media" provider, so the cleanup queries and deletes rows in an in-memory SQLite table.
 * CameraX's package-private event factories are reached by reflection to build the events a
 * Recorder would deliver.
 */
package com.drariro.app.camera

import android.app.Notification
import android.content.Intent
import android.provider.MediaStore
import androidx.camera.video.MediaStoreOutputOptions
import androidx.camera.video.OutputResults
import androidx.camera.video.RecordingStats
import androidx.camera.video.VideoRecordEvent
import app.camera.OldRecordingsCleanup
import app.camera.RecordingRepository
import com.drariro.app.Await
import com.drariro.app.Screens
import com.drariro.app.model.CameraSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CameraRecordingServiceTest {
    @get:Rule val screens = Screens()

    private val app get() = FakeMediaStore.app

    @Before
    fun setUp() {
        // Each test starts from empty settings and a fresh video table; the shared running flag is
        // reset because the listener and destroy change it.
        FakeMediaStore.clearSettings()
        FakeMediaStore.install()
        ShadowToast.reset()
        CameraRecordingService.runningState.value = false
    }

    /**
     * Created through Screens, so it is destroyed when the test ends, and given one start command
     * with startId 1.
     */
    private fun start(): ServiceController<CameraRecordingService> =
        Screens.service(CameraRecordingService::class.java).startCommand(0, 1)

    /**
     * Picks the first declared method with that name, whatever its overloads, and invokes it as a
     * static; the caller chooses the result type, unchecked.
     */
    private fun <T> call(cls: Class<*>, name: String, vararg args: Any?): T =
        cls.declaredMethods.first { it.name == name }.apply { isAccessible = true }.invoke(null, *args) as T

    /** Recording events as CameraX's Recorder delivers them (their factories are package-private). */
    private fun event(name: String, vararg more: Any?): VideoRecordEvent {
        val options = MediaStoreOutputOptions.Builder(app.contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI).build()
        // Each event needs stats next to its output options, so the audio and recording stats are
        // built from zeros.
        val audio = call<Any>(Class.forName("androidx.camera.video.AudioStats"), "of", 0, null, 0.0, 0L)
        val stats = call<RecordingStats>(RecordingStats::class.java, "of", 0L, 0L, audio)
        return call(VideoRecordEvent::class.java, name, options, stats, *more)
    }

    /**
     * Builds a Finalize event with an empty output Uri; error code 0 is CameraX's ERROR_NONE and
     * gets no cause, and any other code gets a RuntimeException as its cause.
     */
    private fun finalize(error: Int) = event("finalizeWithError", call<OutputResults>(OutputResults::class.java, "of", android.net.Uri.EMPTY),
        error, if (error == 0) null else RuntimeException("x"))

    @Test
    fun startsInForegroundReadsSettingsAndWithoutCameraReportsAndStops() {
        FakeMediaStore.storeFlags("camera_enabled" to true, "camera_front" to false, "camera_audio" to true)
        val service = start().get()
        val shadow = shadowOf(service)
        val n = shadow.lastForegroundNotification!!
        assertEquals("Câmera gravando", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("O vídeo fica salvo só neste celular", n.extras.getString(Notification.EXTRA_TEXT))
        assertTrue(n.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals("Drariro_camera", n.channelId)
        assertEquals("Parar", n.actions.single().title)
        // The notification's only action is a PendingIntent back to this service carrying the
        // "stop" action.
        val stop = shadowOf(n.actions.single().actionIntent).savedIntent
        assertEquals("stop", stop.action)
        assertEquals(CameraRecordingService::class.java.name, stop.component!!.className)

        // The stored settings are read, then binding finds no camera here: logged, toast, stop.
        Await.until("settings read") { service.settings == CameraSettings(enabled = true, frontCamera = false, recordAudio = true) }
        // Binding happens on the service's own threads, so the main looper is run in 50 ms steps
        // for up to 20 seconds, longer than Await's 10 seconds, until the service stops itself.
        val end = System.currentTimeMillis() + 20_000
        while (!shadow.isStoppedBySelf && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50)
        }
        assertTrue("service stopped itself", shadow.isStoppedBySelf)
        assertEquals("Não foi possível abrir a câmera", ShadowToast.getTextOfLatestToast())
        // Exactly one line is logged under the DrariroCamera tag, with the same text as the toast.
        val logged = ShadowLog.getLogsForTag("DrariroCamera").single()
        assertEquals("Não foi possível abrir a câmera", logged.msg)
        // After the failed bind no recording is held and the running flag is off.
        assertEquals(null, service.activeRecording)
        assertFalse(CameraRecordingService.observableRunningState.value)
    }

    @Test
    fun startsForegroundOnlyOnce_stopWithoutRecordingStopsAtOnce_destroyClearsRunning() {
        val controller = start()
        // A second start command on the same instance must not post a new foreground notification;
        // identity with === proves the first one is still the last.
        val first = shadowOf(controller.get()).lastForegroundNotification
        controller.withIntent(Intent(app, CameraRecordingService::class.java)).startCommand(0, 2)
        assertTrue(first === shadowOf(controller.get()).lastForegroundNotification)

        // Built directly rather than through Screens, so the test destroys it itself below. A
        // first command carrying "stop" while nothing records makes the service stop itself
        // without ever going to the foreground.
        val idle = Robolectric.buildService(CameraRecordingService::class.java,
            Intent(app, CameraRecordingService::class.java).setAction("stop")).create().startCommand(0, 1)
        assertTrue(idle.get().stopRequested)
        assertTrue(shadowOf(idle.get()).isStoppedBySelf)
        assertEquals(null, shadowOf(idle.get()).lastForegroundNotification)
        // Set on just before destroy, to show that destroy itself turns the running flag off.
        CameraRecordingService.runningState.value = true
        idle.destroy()
        assertFalse(CameraRecordingService.observableRunningState.value)
    }

    @Test
    fun recordingEvents_segmentsFollowUntilStop_errorsAreReported() {
        // Created but never started, so the listener is tested on its own against this instance.
        val service = Screens.service(CameraRecordingService::class.java).get()
        val listener = RecordingEventListener(service)
        listener.accept(event("start"))
        assertTrue(CameraRecordingService.observableRunningState.value)
        // A full 5-minute segment starts the next one, which first trims the recordings to 5 GB.
        FakeMediaStore.add(3_000_000_000L, dateAdded = 100)
        val newest = FakeMediaStore.add(3_000_000_000L, dateAdded = 200)
        listener.accept(finalize(VideoRecordEvent.Finalize.ERROR_DURATION_LIMIT_REACHED))
        Await.until("next segment's cleanup") { FakeMediaStore.ids() == listOf(newest.lastPathSegment!!.toLong()) }
        // The duration limit counts as a normal end of segment, so the service keeps running.
        assertFalse(shadowOf(service).isStoppedBySelf)
        // A segment that ends with an error is reported and stops the service.
        listener.accept(finalize(VideoRecordEvent.Finalize.ERROR_ENCODING_FAILED))
        // ERROR_ENCODING_FAILED is code 6, and the toast shows that number.
        assertEquals("A gravação da câmera parou (erro 6)", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(service).isStoppedBySelf)
        // After a stop request, the end of the recording stops the service, even at the duration limit.
        val other = Screens.service(CameraRecordingService::class.java).get()
        // Setting stopRequested directly gives the state a stop action leaves behind, without
        // starting a recording.
        other.stopRequested = true
        RecordingEventListener(other).accept(finalize(VideoRecordEvent.Finalize.ERROR_DURATION_LIMIT_REACHED))
        assertTrue(shadowOf(other).isStoppedBySelf)
    }

    @Test
    fun cleanupKeepsNewestWithin5GbAndTouchesOnlyOwnFolder() {
        // Newest first, 3 GB at 400 plus 2 GB at 300 reach exactly 5 GB, and both are kept because
        // the limit is inclusive. Each older own row (200 and 100) would pass it and is removed.
        // Rows outside the recordings folder or owned by another package are neither counted nor
        // deleted, however large or new they are.
        val a = FakeMediaStore.add(3_000_000_000L, dateAdded = 400)
        val b = FakeMediaStore.add(2_000_000_000L, dateAdded = 300) // total exactly 5 GB: kept
        FakeMediaStore.add(1L, dateAdded = 200)                     // past the limit: removed
        FakeMediaStore.add(1L, dateAdded = 100)                     // older still: removed
        val foreign = FakeMediaStore.add(9_000_000_000L, dateAdded = 50, folder = "Movies/Other/")
        val otherApp = FakeMediaStore.add(9_000_000_000L, dateAdded = 500, owner = "other.app")
        OldRecordingsCleanup.deleteOldRecordings(RecordingRepository(app))
        // ids() lists rows by _id, which follows insertion order, so the expected list keeps the
        // order of the add calls.
        assertEquals(listOf(a, b, foreign, otherApp).map { it.lastPathSegment!!.toLong() }, FakeMediaStore.ids())
    }
}

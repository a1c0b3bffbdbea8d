/*
 * Drives the accessibility service's floating camera button through the stored flags and real
 * touch events. The button appears only while both service_enabled and camera_enabled are on, and
 * a drag keeps it inside the display. Without CAMERA, a tap leads through CameraStartActivity to
 * CameraActivity; with it, the tap starts CameraRecordingService. While the shared running state
 * is on, a tap sends that service's stop action instead. Flags are written straight to the
 * settings DataStore through FakeMediaStore, and Await.until runs the main looper while the
 * service reacts.
 */
package com.drariro.app.camera

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.WindowManagerImpl
import app.camera.CameraOverlayButton
import com.drariro.app.Await
import com.drariro.app.Screens
import com.drariro.app.service.RideAccessibilityService
import com.drariro.app.ui.camera.CameraActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class CameraButtonTest {
    @get:Rule val screens = Screens()

    private val app get() = FakeMediaStore.app
    private lateinit var svc: RideAccessibilityService

    @Before
    fun setUp() {
        // Both are cleared before the service connects, so neither an instance nor a recording
        // state left by an earlier test is what this test sees; the button's recording dot follows
        // runningState.
        RideAccessibilityService.instance = null
        CameraRecordingService.runningState.value = false
        FakeMediaStore.clearSettings()
        svc = Screens.service(RideAccessibilityService::class.java).get()
        // create() only runs onCreate, so the protected connection callback is invoked by
        // reflection to get the service to its connected state.
        ReflectionHelpers.callInstanceMethod<Any>(svc, "onServiceConnected")
    }

    @After
    fun tearDown() {
        // Undoes the connection made in setUp, on whichever instance the service registered as
        // current, if any.
        RideAccessibilityService.instance?.onUnbind(null)
        CameraRecordingService.runningState.value = false
    }

    private fun button(): CameraOverlayButton = ReflectionHelpers.getField(svc, "floatingCamButton")

    /**
     * The button counts as shown while its layout is among the views held by Robolectric's shadow
     * of the service's window manager, so it has been added and not yet removed.
     */
    private fun shown(): Boolean = Shadow.extract<ShadowWindowManagerImpl>(svc.getSystemService(WindowManager::class.java) as WindowManagerImpl)
        .views.contains(button().buttonLayout)

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        // The event is dispatched to the view itself, without a window, so the button's own touch
        // handling receives it; down time and event time are the same.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    /** The next service started for CameraRecordingService (the ride service also starts OverlayService). */
    private fun cameraService(what: String): android.content.Intent {
        var found: android.content.Intent? = null
        // Drains the recorded service starts, passing over others such as OverlayService, until
        // one for CameraRecordingService turns up; the starts it passes over are lost to later
        // calls.
        Await.until(what) { generateSequence { shadowOf(app).nextStartedService }
            .firstOrNull { it.component?.className == CameraRecordingService::class.java.name }?.also { found = it } != null }
        return found!!
    }

    private fun tap(view: View) { touch(view, MotionEvent.ACTION_DOWN, 10f, 10f); touch(view, MotionEvent.ACTION_UP, 10f, 10f) }

    @Test
    fun buttonFollowsBothFlags_dragsWithinScreen_tapStartsAndStopsRecording() {
        FakeMediaStore.storeFlags("service_enabled" to true)
        Await.until("service on") { svc.watching }
        // service_enabled alone does not show the button; camera_enabled is needed too.
        assertTrue(!shown())
        FakeMediaStore.storeFlags("camera_enabled" to true)
        Await.until("button shown") { shown() }

        val b = button()
        val layout = b.buttonLayout
        val metrics = app.resources.displayMetrics
        // A move far past the display clamps the button so it stays whole on screen: x and y
        // become the display size minus buttonSize. The opposite drag, from (500,500) to far
        // negative, clamps both to 0.
        touch(layout, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(layout, MotionEvent.ACTION_MOVE, 100000f, 100000f)
        touch(layout, MotionEvent.ACTION_UP, 100000f, 100000f)
        assertEquals(metrics.widthPixels - b.buttonSize, b.layoutParams.x)
        assertEquals(metrics.heightPixels - b.buttonSize, b.layoutParams.y)
        touch(layout, MotionEvent.ACTION_DOWN, 500f, 500f)
        touch(layout, MotionEvent.ACTION_MOVE, -100000f, -100000f)
        touch(layout, MotionEvent.ACTION_UP, -100000f, -100000f)
        assertEquals(0, b.layoutParams.x); assertEquals(0, b.layoutParams.y)
        assertEquals(null, shadowOf(app).nextStartedActivity) // a drag is no tap

        // Without CAMERA the start screen sends the user to the camera screen.
        tap(layout)
        var start: android.content.Intent? = null
        Await.until("start screen") { shadowOf(app).nextStartedActivity?.also { start = it } != null }
        assertEquals(CameraStartActivity::class.java.name, start!!.component!!.className)
        val noCamera = Screens.open(CameraStartActivity::class.java, start).get()
        // Without CAMERA the start screen starts CameraActivity and finishes while it is being
        // opened, so that start is already recorded.
        assertEquals(CameraActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(noCamera.isFinishing)
        // With CAMERA it starts the recording service in the foreground.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        Screens.open(CameraStartActivity::class.java, start)
        // The same intent is opened again after the grant; the plain start carries no action,
        // unlike the "stop" intent sent later.
        assertEquals(null, cameraService("recording service started").action)

        // While recording the indicator is on and a tap sends the service's stop action.
        CameraRecordingService.runningState.value = true
        // Both the dot and the content description follow runningState, so the same tap now means
        // stop.
        Await.until("indicator on") { b.recordingDot.visibility == View.VISIBLE }
        assertEquals("Parar gravação", layout.contentDescription)
        tap(layout)
        assertEquals("stop", cameraService("stop sent").action)
        CameraRecordingService.runningState.value = false
        Await.until("indicator off") { b.recordingDot.visibility == View.GONE }
        assertEquals("Gravar com a câmera", layout.contentDescription)

        // Turning the service flag off hides the button even though camera_enabled is still on.
        FakeMediaStore.storeFlags("service_enabled" to false)
        Await.until("button hidden with the service off") { !shown() }
    }

    @Test
    fun cameraSettingOffHidesTheButton() {
        // Both flags written in one edit show the button, and camera_enabled alone turned off
        // hides it again.
        FakeMediaStore.storeFlags("service_enabled" to true, "camera_enabled" to true)
        Await.until("button shown") { shown() }
        FakeMediaStore.storeFlags("camera_enabled" to false)
        Await.until("button hidden") { !shown() }
    }
}

/*
 * Tests CameraActivity and the camera choices it stores. FakeMediaStore is a ContentProvider
 * registered for the "media" authority that keeps the video columns the app reads in an in-memory
 * SQLite table. Its companion also writes and clears flags in the settings DataStore and reads
 * them back through SettingsRepository, so a test can set a starting state and wait for the
 * screen's saves. The tests open the screen from MainActivity's camera card and answer its
 * permission requests as the system dialog would. They check which choices are stored when
 * permissions are granted or denied, and how the latest-recording button opens the newest own
 * video or explains why it cannot.
 */
package com.drariro.app.camera

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageButton
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.camera.RecordingRepository
import app.data.SettingsDataStore
import app.data.SettingsRepository
import com.drariro.app.Await
import com.drariro.app.Screens
import com.drariro.app.model.CameraSettings
import com.drariro.app.ui.camera.CameraActivity
import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** MediaStore's video table as far as the app reads and deletes it: a SQLite table behind the "media" authority. */
class FakeMediaStore : ContentProvider() {
    /**
     * Reassigned on every onCreate, that is on every install().
     */
    private lateinit var db: SQLiteDatabase
    override fun onCreate(): Boolean {
        // Closes the table the previous provider instance opened; the companion keeps that one in
        // last, so each install starts empty and no earlier in-memory database stays open.
        last?.close()
        // A null path gives an in-memory database that is gone once closed.
        db = SQLiteDatabase.create(null)
        last = db
        // Only the columns the app filters and sorts on; _id autoincrements, so ids follow
        // insertion order.
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, relative_path TEXT, owner_package_name TEXT, _size INTEGER, date_added INTEGER)")
        return true
    }
    /**
     * Every Uri maps to the one table, and the caller's projection, selection and sort go to
     * SQLite unchanged, so the app's own queries run for real.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        db.query("video", projection, selection, args, null, null, sort)
    /**
     * Returns the table Uri with the new row id appended, in the shape of MediaStore item Uris
     * that delete() below expects.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("video", null, values))
    /**
     * Deletes the single row named by the Uri's last path segment and ignores any selection.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int =
        db.delete("video", "_id = ?", arrayOf(uri.lastPathSegment))
    /**
     * Updates are accepted and change no row, and no MIME type is reported.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun getType(uri: Uri): String? = null

    companion object {
        private var last: SQLiteDatabase? = null
        val app: Application get() = RuntimeEnvironment.getApplication()
        /** Registers a fresh, empty table. */
        fun install() { Robolectric.setupContentProvider(FakeMediaStore::class.java, "media") }
        /** Inserts a video row and returns its content Uri. */
        fun add(size: Long, dateAdded: Long, folder: String = RecordingRepository.recordingsFolder, owner: String = app.packageName): Uri =
            app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put("relative_path", folder); put("owner_package_name", owner); put("_size", size); put("date_added", dateAdded)
            })!!
        /**
         * Ids in _id order, which is insertion order.
         */
        fun ids(): List<Long> = app.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), null, null, "_id")!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() }

        /**
         * Clears the whole settings store, not just the camera keys.
         */
        fun clearSettings() = runBlocking { SettingsDataStore.getSettingsStore(app).edit { it.clear() } }
        /**
         * Writes every pair in one edit, each under a boolean key with the given name.
         */
        fun storeFlags(vararg flags: Pair<String, Boolean>) =
            runBlocking { SettingsDataStore.getSettingsStore(app).edit { p -> flags.forEach { p[booleanPreferencesKey(it.first)] = it.second } } }
        /**
         * Blocks the test thread for the repository's first CameraSettings value.
         */
        fun stored(): CameraSettings = runBlocking { SettingsRepository(app).cameraSettingsFlow.first() }
        /**
         * Polls because the screen stores its choices asynchronously.
         */
        fun awaitStored(what: String, expected: CameraSettings) = Await.until(what) { stored() == expected }
    }
}

@RunWith(RobolectricTestRunner::class)
class CameraScreenTest {
    @get:Rule val screens = Screens()

    private val app get() = FakeMediaStore.app

    @Before
    fun setUp() {
        FakeMediaStore.clearSettings()
        FakeMediaStore.install()
        ShadowToast.reset()
        // While off, starts of activities that no app resolves are only recorded; tearDown turns
        // it off again because the last test turns it on.
        shadowOf(app).checkActivities(false)
    }

    @After
    fun tearDown() { shadowOf(app).checkActivities(false) }

    private fun openScreen(intent: Intent? = null): CameraActivity {
        val screen = Screens.open(CameraActivity::class.java, intent).get()
        // Clicks are made only after latestButton has a listener, taken as the sign that the
        // screen has wired its controls.
        Await.until("the screen's controls wired") { screen.binding.latestButton.hasOnClickListeners() }
        return screen
    }

    /** Answers the screen's last permission request the way the system dialog does, after granting [granted]. */
    private fun answer(screen: Activity, vararg granted: String): List<String> {
        // Grants first, then reports PERMISSION_GRANTED for each requested permission named in
        // granted and PERMISSION_DENIED for the rest. With nothing named, every one is denied. It
        // returns what was requested, so a test can check the request itself.
        val request = shadowOf(screen).lastRequestedPermission!!
        shadowOf(app).grantPermissions(*granted)
        val results = request.requestedPermissions.map { if (it in granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results.toIntArray())
        return request.requestedPermissions.toList()
    }

    private fun nextStarted(what: String, test: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        // Drains recorded activity starts until one matches; the starts it passes over are
        // discarded.
        Await.until(what) { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(test)?.also { found = it } != null }
        return found!!
    }

    @Test
    fun cameraCardOpensScreenThatShowsAndStoresTheChoices() {
        // Back lens and audio are stored before MainActivity opens, so the switches must show
        // stored values; enabled is absent and reads as off.
        FakeMediaStore.storeFlags("camera_front" to false, "camera_audio" to true)
        val main = Screens.open(MainActivity::class.java).get()
        main.binding.cameraCard.performClick()
        val screen = openScreen(nextStarted("the camera screen") { it.component?.className == CameraActivity::class.java.name })
        val b = screen.binding
        assertTrue(b.backCameraButton.isChecked); assertFalse(b.frontCameraButton.isChecked)
        assertTrue(b.audioSwitch.isChecked); assertFalse(b.enabledSwitch.isChecked)

        // Turning the switch on asks for CAMERA and POST_NOTIFICATIONS together, and enabled is
        // stored only once both are granted.
        b.enabledSwitch.performClick()
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS),
            answer(screen, Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS))
        FakeMediaStore.awaitStored("enabled stored", CameraSettings(enabled = true, frontCamera = false, recordAudio = true))
        // Each choice is stored as soon as it is made, and the other fields keep their values.
        b.frontCameraButton.performClick()
        FakeMediaStore.awaitStored("front lens stored", CameraSettings(enabled = true, frontCamera = true, recordAudio = true))
        b.audioSwitch.performClick()
        FakeMediaStore.awaitStored("audio off stored", CameraSettings(enabled = true, frontCamera = true, recordAudio = false))
        assertTrue(b.enabledSwitch.isChecked); assertTrue(b.frontCameraButton.isChecked); assertFalse(b.backCameraButton.isChecked)

        // The toolbar's navigation icon is its first touchable ImageButton, and clicking it
        // finishes the screen.
        b.toolbar.touchables.filterIsInstance<ImageButton>().first().performClick()
        assertTrue(screen.isFinishing)
        // A new MainActivity reads the stored enabled flag and shows the status line for a camera
        // that is on.
        val again = Screens.open(MainActivity::class.java).get()
        Await.until("main camera line on") { again.binding.cameraStatusText.text.toString() == "Ligada. Toque no botão flutuante para gravar." }
    }

    @Test
    fun deniedPermissionsToastAndStoreOff_grantedAudioThenSwitchedOff() {
        val screen = openScreen()
        val b = screen.binding
        // With both permissions denied, a toast points to the phone's settings, the switch goes
        // back off and enabled stays false. After clearSettings the stored values read as front
        // camera and no audio.
        b.enabledSwitch.performClick()
        answer(screen)
        Await.until("camera toast") { ShadowToast.getTextOfLatestToast() == "Libere a câmera para o Drariro nas configurações do celular" }
        assertFalse(b.enabledSwitch.isChecked)
        FakeMediaStore.awaitStored("still off", CameraSettings(enabled = false, frontCamera = true, recordAudio = false))

        // Turning audio on asks only for RECORD_AUDIO; when that is denied the switch is reset.
        b.audioSwitch.performClick()
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), answer(screen))
        Await.until("microphone toast") { ShadowToast.getTextOfLatestToast() == "Libere o microfone para o Drariro nas configurações do celular" }
        assertFalse(b.audioSwitch.isChecked)

        // Once granted, audio on is stored, and switching it off needs no permission.
        b.audioSwitch.performClick()
        answer(screen, Manifest.permission.RECORD_AUDIO)
        FakeMediaStore.awaitStored("audio on", CameraSettings(enabled = false, frontCamera = true, recordAudio = true))
        b.audioSwitch.performClick()
        FakeMediaStore.awaitStored("audio off", CameraSettings(enabled = false, frontCamera = true, recordAudio = false))
        // Once granted, the enable switch is stored at once; off is stored off.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
        b.enabledSwitch.performClick()
        FakeMediaStore.awaitStored("camera on", CameraSettings(enabled = true, frontCamera = true, recordAudio = false))
        b.enabledSwitch.performClick()
        FakeMediaStore.awaitStored("camera off", CameraSettings(enabled = false, frontCamera = true, recordAudio = false))
    }

    @Test
    fun latestButtonOpensTheNewestOwnRecording() {
        // Of the two own rows, dated 100 and 200, the newest is picked; the newer rows at 300 and
        // 400 lie in another folder or belong to another package and are passed over.
        FakeMediaStore.add(1000, dateAdded = 100)
        val newest = FakeMediaStore.add(1000, dateAdded = 200)
        FakeMediaStore.add(1000, dateAdded = 300, folder = "Movies/Other/")
        FakeMediaStore.add(1000, dateAdded = 400, owner = "other.app")
        openScreen().binding.latestButton.performClick()
        // The viewer gets the row's content Uri, the video/mp4 type and read permission on that
        // Uri.
        val view = nextStarted("the video viewer") { it.action == Intent.ACTION_VIEW }
        assertEquals(newest, view.data)
        assertEquals("video/mp4", view.type)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun latestButtonWithoutRecordingsOrViewerTellsTheUser() {
        val screen = openScreen()
        screen.binding.latestButton.performClick()
        // With no rows, the button only shows a toast.
        Await.until("no recordings toast") { ShadowToast.getTextOfLatestToast() == "Ainda não há gravações" }
        assertNotNull(FakeMediaStore.add(1000, dateAdded = 100))
        // A row now exists, but with activity checks on nothing resolves the view intent, so the
        // screen falls back to a toast naming the gallery album.
        shadowOf(app).checkActivities(true)
        screen.binding.latestButton.performClick()
        // The album the gallery shows is the folder the recordings are written to (Movies/Drariro/).
        Await.until("gallery toast") { ShadowToast.getTextOfLatestToast() == "Abra a galeria do celular, no álbum Drariro" }
    }
}

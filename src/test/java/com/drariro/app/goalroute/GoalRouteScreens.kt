package com.drariro.app.goalroute

import android.content.Context
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.data.authStore
import app.data.settingsStore
import com.drariro.app.Await
import com.drariro.app.Screens
import com.drariro.app.data.local.AppDatabase
import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

/** Shared steps of the goal, route and history screen tests. */
object GoalRouteScreens {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /** The settings DataStore as it is stored now. */
    fun settings(): Preferences = runBlocking { settingsStore(context).data.first() }

    fun editSettings(block: (androidx.datastore.preferences.core.MutablePreferences) -> Unit) =
        runBlocking { settingsStore(context).edit { block(it) } }

    /** Empties the settings and the session stores and the trips table, which outlive one test. */
    fun clearAll() {
        runBlocking {
            settingsStore(context).edit { it.clear() }
            authStore(context).edit { it.clear() }
        }
        AppDatabase.getInstance(context).openHelper.writableDatabase.execSQL("DELETE FROM trip_records")
    }

    /** Taps the toolbar's up arrow. */
    fun tapNavigation(toolbar: Toolbar) {
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().first().performClick()
    }

    /** Opens the main screen with a session and waits until the given status line shows [expected]. */
    fun mainScreenLine(line: (MainActivity) -> CharSequence?, expected: String): String {
        runBlocking { app.data.SessionStore(context).saveSession("token", 7L, "ana@exemplo.com", "Ana") }
        val main = Screens.open(MainActivity::class.java).get()
        Await.until("main screen line with $expected") { main.binding != null && line(main)?.contains(expected) == true }
        return line(main).toString()
    }
}

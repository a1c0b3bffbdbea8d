/*
 * Applies the stored dark-mode flag to the whole app through AppCompat's night mode. The start-up
 * coroutine calls update with the saved flag; the settings screen calls setEnabled after saving it.
 */
package app.storage

import androidx.appcompat.app.AppCompatDelegate

object NightModeHelper {

    fun update(dark: Boolean) {
        AppCompatDelegate.setDefaultNightMode(
            if (dark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }

    fun setEnabled(dark: Boolean) {
        update(dark)
    }
}

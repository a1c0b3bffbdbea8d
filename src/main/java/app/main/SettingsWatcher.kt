/*
 * Keeps the goal text in step with the tertiary flow, restarting the update whenever a newer value
 * is emitted.
 */
package app.main

import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.collectLatest

class SettingsWatcher(private val mainActivity: MainActivity) {

    suspend fun run() {
        mainActivity.settingsManager.tertiaryFlow.collectLatest { data ->
            GoalTextUpdater(mainActivity).update(data)
        }
    }
}

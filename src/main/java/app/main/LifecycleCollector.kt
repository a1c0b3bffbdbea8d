/*
 * Runs the daily profit collection only while the activity is STARTED, cancelling it on stop and
 * restarting it with a fresh day start.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.drariro.app.ui.main.MainActivity

class LifecycleCollector(private val mainActivity: MainActivity) {

    suspend fun run() {
        mainActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            DailyProfitLoader(mainActivity).run()
        }
    }
}

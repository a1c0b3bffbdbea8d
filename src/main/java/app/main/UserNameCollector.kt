/*
 * Redraws the address text with each stored user name, and collectLatest cancels an unfinished
 * update once a newer name arrives.
 */
package app.main

import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.collectLatest

class UserNameCollector(private val mainActivity: MainActivity) {

    suspend fun run() {
        mainActivity.tokenManager.userNameAccessor.collectLatest { name ->
            AddressTextUpdater(mainActivity).update(name)
        }
    }
}

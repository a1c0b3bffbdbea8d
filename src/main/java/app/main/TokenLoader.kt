/*
 * Reads the current JWT token once and hands it to HeartbeatSender; later token changes are not
 * observed.
 */
package app.main

import app.helper.HeartbeatSender
import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.first

class TokenLoader(private val mainActivity: MainActivity) {

    suspend fun run() {
        val token = mainActivity.tokenManager.jwtTokenAccessor.first()
        HeartbeatSender(mainActivity).send(token)
    }
}

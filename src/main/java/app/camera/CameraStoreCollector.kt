/*
 * Hands the recording service's store to OldRecordingsCleanup.deleteOldRecordings on
 * Dispatchers.IO, so the file work runs off the caller's thread while run waits for it to finish.
 */
package app.camera

import com.drariro.app.camera.CameraRecordingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CameraStoreCollector(private val service: CameraRecordingService) {
    suspend fun run() {
        val store = service.store
        withContext(Dispatchers.IO) {
            OldRecordingsCleanup.deleteOldRecordings(store)
        }
    }
}

package app.core

import android.util.Log
import java.io.IOException

/**
 * Records which app-quality session id belongs to a Crashlytics session: an empty marker file
 * named after the id in the session's directory.
 */
object SessionIdStore {
    const val FILE_PREFIX = "aqs."

    @JvmStatic
    fun write(fileStore: FileStore, sessionKey: String, sessionId: String) {
        try {
            fileStore.getSessionFile(sessionKey, FILE_PREFIX + sessionId).createNewFile()
        } catch (e: IOException) {
            Log.w("FirebaseCrashlytics", "Failed to persist App Quality Sessions session id.", e)
        }
    }
}

package app.core

import android.content.Context
import java.io.File

/**
 * Gives the file of a preferences store under the app's files dir: kind 0 the session settings
 * store, any other kind the session data store.
 */
class StoreFileProvider(private val context: Context, private val kind: Int) : () -> File {
    override fun invoke(): File {
        val name = if (kind == 0) "firebase_session_settings" else "firebase_session_data"
        return File(context.applicationContext.filesDir, "datastore/$name.preferences_pb")
    }
}

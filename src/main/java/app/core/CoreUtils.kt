package app.core

import android.content.Context
import java.io.File

/** Small helpers of compiled Kotlin code: the result check of a resumed coroutine and a preferences store's file. */
object CoreUtils {
    /** Throws the exception a resumed coroutine's raw [result] holds, if any. */
    @JvmStatic
    fun throwOnFailure(result: Any?) = ResultUtils.throwOnFailure(result)

    /** The file of the preferences store [name] under the app's files dir ("datastore/<name>.preferences_pb"). */
    @JvmStatic
    fun resolveForContext(context: Context?, name: String): File =
        File(requireNotNull(context) { "no context" }.applicationContext.filesDir, "datastore/$name.preferences_pb")
}

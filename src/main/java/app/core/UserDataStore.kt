package app.core

import android.util.Log
import java.io.File
import java.io.IOException
import org.json.JSONObject

/**
 * Writes the user data of crash-report sessions as JSON files in [directory]: the user id to
 * "<session>user-data", the custom keys to "<session>keys" (or "<session>internal-keys").
 */
class UserDataStore(private val directory: File) {

    fun saveString(sessionId: String, userId: String?) {
        val json = JSONObject()
        json.put("userId", userId ?: JSONObject.NULL)
        write(File(directory, sessionId + "user-data"), json.toString())
    }

    fun saveMap(sessionId: String, map: Map<*, *>, internal: Boolean) {
        val json = JSONObject()
        for ((key, value) in map) {
            json.put(key.toString(), value ?: JSONObject.NULL)
        }
        write(File(directory, sessionId + if (internal) "internal-keys" else "keys"), json.toString())
    }

    private fun write(file: File, text: String) {
        try {
            file.parentFile?.mkdirs()
            file.writeText(text)
        } catch (e: IOException) {
            Log.w("UserDataStore", "Could not write ${file.name}", e)
        }
    }
}

package app.core

import android.content.Context

/** Settings kept as one JSON object in the app's private file [fileName]. */
class JsonFileStore(@JvmField val context: Context, @JvmField val fileName: String) {

    /** The stored settings; null when the file is missing or is not one JSON object. */
    fun read(): StoredSettings? = BackgroundTaskCallable(this, 0).call() as StoredSettings?

    /** Replaces the file with [settings]. */
    @Synchronized
    fun write(settings: StoredSettings) {
        context.openFileOutput(fileName, Context.MODE_PRIVATE).use {
            it.write(settings.json.toString().toByteArray(Charsets.UTF_8))
        }
    }
}

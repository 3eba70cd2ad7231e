package app.core

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Downloads [url] into [file] on a background thread and then hands the file to [callback]. A
 * failed download hands nothing over.
 */
class DownloadTask(
    private val url: String,
    private val file: File,
    private val callback: FileCallback
) {
    fun execute() {
        EXECUTOR.execute {
            if (download()) callback.onFile(file)
        }
    }

    private fun download(): Boolean {
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            if (connection.responseCode !in 200..299) return false
            connection.inputStream.use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output) }
            }
            true
        } catch (e: IOException) {
            // A partly written file is not kept.
            file.delete()
            false
        } finally {
            connection?.disconnect()
        }
    }

    private companion object {
        val EXECUTOR = Executors.newSingleThreadExecutor()
    }
}

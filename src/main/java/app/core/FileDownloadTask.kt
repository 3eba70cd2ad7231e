package app.core

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Downloads [url] into [destination] on a background thread and then hands the file to
 * [callback]. The file is written to a temporary name first and renamed when complete, so a
 * reader never sees half a file. [request], [file] and [onReady] are set by whoever installs the
 * result (onReady runs after both are set).
 */
class FileDownloadTask(
    @JvmField val url: String,
    @JvmField val destination: File,
    @JvmField val callback: ModelFileCallback?
) {
    @JvmField
    var request: DownloadRequest? = null

    @JvmField
    var file: File? = null

    @JvmField
    var onReady: Runnable? = null

    fun execute() {
        executor.execute {
            val downloaded = download()
            if (downloaded != null) {
                file = downloaded
                callback?.onFileReady(downloaded)
            }
        }
    }

    /** The downloaded file, or null when the download failed (nothing is left behind then). */
    fun download(): File? {
        val temp = File(destination.path + ".tmp")
        var connection: HttpURLConnection? = null
        return try {
            destination.parentFile?.mkdirs()
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            if (connection.responseCode !in 200..299) {
                return null
            }
            connection.inputStream.use { input -> FileOutputStream(temp).use { input.copyTo(it) } }
            if (!temp.renameTo(destination)) {
                temp.delete()
                return null
            }
            destination
        } catch (e: Exception) {
            temp.delete()
            null
        } finally {
            connection?.disconnect()
        }
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
    }
}

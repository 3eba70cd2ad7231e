package app.core

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import kotlin.coroutines.Continuation

/**
 * Holds what a task runs against ([target]): a context whose cache directory keeps downloaded
 * animation files, or the continuation a credential request resumes.
 */
class TaskRunnerHolder(val target: Any?, val kind: Int) : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {

    /** The directory of the animation network cache, made when missing. */
    fun cacheDirectory(): File {
        val dir = File((target as Context).cacheDir, "lottie_network_cache")
        if (dir.isFile) {
            dir.delete()
        }
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /** Writes [stream] to the temporary cache file of [url] and gives that file. */
    @Throws(IOException::class)
    fun writeTempFile(url: String, stream: InputStream, dataSource: DataSource2): File {
        val file = File(cacheDirectory(), filenameForUrl(url, dataSource, true))
        stream.use { input ->
            FileOutputStream(file).use { output ->
                input.copyTo(output, 1024)
                output.flush()
            }
        }
        return file
    }

    /** Resumes the waiting credential request with [error]. */
    @Suppress("UNCHECKED_CAST")
    override fun onError(e: GetCredentialException) {
        val error: Throwable = e
        when (val waiting = target) {
            is Continuation<*> -> (waiting as Continuation<Any?>).resumeWith(Result.failure(error))
            is Continuation2<*> -> waiting.resumeWith(Failure(error))
        }
    }

    /** Resumes the waiting credential request with [result]. */
    @Suppress("UNCHECKED_CAST")
    override fun onResult(result: GetCredentialResponse) {
        when (val waiting = target) {
            is Continuation<*> -> (waiting as Continuation<Any?>).resumeWith(Result.success(result))
            is Continuation2<*> -> waiting.resumeWith(result)
        }
    }

    companion object {
        /** The cache file name of [url]: its letters and digits, with the temp suffix while written. */
        @JvmStatic
        fun filenameForUrl(url: String, dataSource: DataSource2, isTemp: Boolean): String {
            val extension = if (isTemp) ".temp" + dataSource.extension else dataSource.extension
            return "lottie_cache_" + url.replace("\\W+".toRegex(), "") + extension
        }
    }
}

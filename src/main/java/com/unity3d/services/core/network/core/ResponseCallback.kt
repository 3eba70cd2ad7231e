/*
 * Turns an OkHttp callback into the result of a suspended call. Failures and non-successful status
 * codes resume the continuation with an exception. A successful body is read in 8192-byte chunks,
 * either into the file's sink or into an in-memory buffer. While writing to the file, a state flow
 * of bytes read feeds a debounced job on the client's IO dispatcher that logs percent progress.
 * That job and every stream are closed before the result is delivered.
 */
package com.unity3d.services.core.network.core

import com.unity3d.services.core.log.DeviceLog
import com.unity3d.services.core.network.model.HttpRequest
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okio.Buffer
import okio.buffer
import okio.sink

/**
 * Receives the HTTP response from OkHttp, writes its content into the configured [file] when the
 * Cache-Control header allows caching (otherwise into memory), and completes the given [continuation]
 * with [OkHttp3Client.RequestComplete].
 *
 * The [request] parameter is used for logging.
 */
internal class ResponseCallback(
    private val continuation: Continuation<OkHttp3Client.RequestComplete>,
    private val client: OkHttp3Client,
    private val file: File,
    private val request: HttpRequest,
) : Callback {
    
    override fun onFailure(call: Call, e: IOException) = continuation.resumeWithException(e)
    
    @OptIn(FlowPreview::class)
    override fun onResponse(call: Call, response: Response) {
        // Closing the response before failing releases its connection, because the body is never
        // read on this path.
        if (!response.isSuccessful){
            response.close()
            continuation.resumeWithException(IOException("Network request failed with code ${response.code}"))
            return
        }
        try {
            // A null body skips this block and resumes with a RequestComplete that carries no
            // result.
            response.body?.let { body ->
                val contentLength = body.contentLength()

                val buffer = Buffer()


                // A missing Cache-Control header also yields null, so the file is used only when
                // the header is present and lacks "no-cache".
                val cachedResponse = response.header("Cache-Control")?.let {
                    if (!it.contains("no-cache")) {
                        if (!file.exists()) {
                            file.createNewFile()
                        }

                        // The okio sink opens the file without append, so earlier contents are
                        // overwritten.
                        file.sink().buffer()
                    } else {
                        null
                    }
                }

                var totalBytesRead = 0L

                // Progress is only tracked while the response is written to the file
                val totalBytes = cachedResponse?.let { MutableStateFlow(0L) }
                
                // With a contentLength of 2000 and 500 bytes read, the mapped value is
                // 500*100/2000 = 25 and "25%" is logged. Debounce emits a value only after 500 ms
                // without a newer one, and the filter drops the initial zero.
                var pingJob = totalBytes
                    ?.debounce(500)
                    ?.filter { it > 0 }
                    ?.map { (it * 100 / contentLength).toInt() }
                    ?.onEach {
                        DeviceLog.debug("Downloaded $it% of ${request.baseURL}")
                    }
                    ?.launchIn(scope = CoroutineScope(client.dispatchers.io))

                val source = body.source()

                try {
                // Reads chunks until the source is exhausted
                generateSequence { source.read(cachedResponse?.buffer ?: buffer, 8192L) }
                    .takeWhile { it != -1L }
                    .forEach { bytesRead ->
                        totalBytesRead += bytesRead

                        cachedResponse?.flush()
                        totalBytes?.value = totalBytesRead
                    }
                
                } finally {
                // Running in finally closes the streams and cancels the logging job even if a read
                // throws. That exception is then handled by the catch below.
                cachedResponse?.close()
                pingJob?.cancel()
                
                source.close()
                body.close()
                }

                // The file itself is returned when it was written; otherwise the whole body is
                // returned as bytes from memory.
                val result = when {
                    // We have a cached response then return the cached file
                    cachedResponse != null -> {
                        file
                    }
                    else -> {
                        buffer.readByteArray()
                    }
                }

                continuation.resume(value = OkHttp3Client.RequestComplete(
                    response = response,
                    result = result
                ))

                return
            }

            continuation.resume(value = OkHttp3Client.RequestComplete(
                response = response,
            ))
        } catch (e: IOException) {
            // This catches IOExceptions from file creation or reading. Other exception types are
            // not caught here.
            continuation.resumeWithException(e)
        }
    }

}

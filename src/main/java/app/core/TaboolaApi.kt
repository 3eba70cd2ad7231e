package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * The partner (Taboola) news event calls: each event of a story comes as a URL that is called
 * once to report it.
 */
class TaboolaApi(private val client: OkHttpClient = OkHttpClient()) {

    /** Reports a story as seen by calling its [url]; true when the server answered with success. */
    suspend fun reportVisible(url: String): Boolean = withContext(Dispatchers.IO) {
        try {
            client.newCall(Request.Builder().url(url).get().build()).execute().use { it.isSuccessful }
        } catch (e: IOException) {
            false
        } catch (e: IllegalArgumentException) {
            // Not a valid http(s) URL.
            false
        }
    }
}

package app.core

import android.content.Context
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import kotlinx.coroutines.CoroutineScope

/**
 * One blocking news API request through NetManager: the URL, method, headers and form parameters
 * a call sends. The answer is the response body, or an empty string when the request failed.
 * It can be run directly (execute) or handed to withContext as the block to run.
 */
class NetRequest(
    val manager: NetManager,
    val context: Context,
    val url: String,
    val type: Method,
    val header: Headers?,
    val postParams: Map<String, Any?>,
    var verbose: Boolean = false,
    val shouldGzip: Boolean = false,
) : suspend (CoroutineScope) -> String {

    /** The form with a trailing marker argument that some callers pass; the marker is unused. */
    constructor(
        manager: NetManager,
        context: Context,
        url: String,
        type: Method,
        header: Headers?,
        postParams: Map<String, Any?>,
        verbose: Boolean,
        shouldGzip: Boolean,
        @Suppress("UNUSED_PARAMETER") marker: Int,
    ) : this(manager, context, url, type, header, postParams, verbose, shouldGzip)

    fun execute(): String = manager.requestString(context, url, type, header, postParams, verbose, shouldGzip)

    fun request(): String = execute()

    override suspend fun invoke(scope: CoroutineScope): String = execute()
}

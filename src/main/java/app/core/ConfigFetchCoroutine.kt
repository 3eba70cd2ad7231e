package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Background set-up started by the splash while the user agent is still empty. Kind 2 builds the
 * user agent (the network requests' User-Agent), which needs the advertising id and so cannot run
 * on the main thread.
 */
suspend fun configFetchCoroutine(kind: Int) {
    when (kind) {
        2 -> AppUtils2.ensureUserAgent()
        else -> throw IllegalArgumentException("ConfigFetchCoroutine has no kind $kind")
    }
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun ConfigFetchCoroutine(kind: Int, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { configFetchCoroutine(kind) }

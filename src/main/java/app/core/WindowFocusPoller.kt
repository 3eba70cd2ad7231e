/*
 * Waits for the host's anchor view to lose window focus, then reports the pin result on the main
 * dispatcher.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class WindowFocusPoller(private val host: PinShortcutRequest) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = poll()

    suspend fun poll() {
        delay(100L)
        var pollCount = 0
        // Focus is checked after a first 100 ms wait and then every 100 ms, at most 15 more times.
        // The report therefore comes within about 1.6 seconds even if focus never leaves.
        while (host.anchorView.hasWindowFocus() && pollCount < 15) {
            pollCount++
            delay(100L)
        }

        withContext(AppDispatchers.main) {
            PinShortcutRequest.reportPinResult(host)
        }
    }
}

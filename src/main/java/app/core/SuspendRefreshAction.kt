/*
 * Suspends while the host's repository refreshes, passing null to refresh.
 */
package app.core

class SuspendRefreshAction(
    val host: RefreshController
) {
    suspend fun run() {
        host.repository.refresh(null)
    }
}

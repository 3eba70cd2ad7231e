/*
 * Syncs the repository first, then collects the source's buffered state flow into a CollectorHub.
 */
package app.core

class StateCollector4(private val source: SuspendSource) {
    suspend fun run() {
        (source.refresher.delegate as SyncRepository).sync()

        ActivityTracker2.buffer(source.state().flow, -1).collect(CollectorHub(source, 3))
    }
}

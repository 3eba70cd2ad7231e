/*
 * Reads the source's data and lets every queued init task update it through a shared DataUpdater.
 * It then marks updates complete and packs the final value, its hash and the tracker's current
 * version into a DataState.
 */
package app.core

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CombinedResultCollector(private val source: SuspendSource, private val taskHolder: InitTaskHolder) {

    // Runs the pending tasks once against the freshly read data, then seals further updates
    suspend operator fun invoke(): DataState {
        val updateLock = Mutex()
        val completed = Ref.BooleanRef()
        val latest = Ref.ObjectRef<Any?>()
        latest.element = source.readData(true).data
        val dataUpdater = DataUpdater(updateLock, completed, latest, source)
        taskHolder.tasks?.forEach { task ->
            task(dataUpdater)
        }
        // Dropping the tasks means a later call finds none to run.
        taskHolder.tasks = null
        updateLock.withLock {
            completed.element = true
        }
        val data = latest.element
        // Null data gets hash 0.
        val hash = data?.hashCode() ?: 0
        val version = source.versionTracker().currentVersion()
        return DataState(data, hash, version)
    }

}

/*
 * Applies a single update to a shared value while holding the mutex, and only before
 * initialization has finished. The transform's result is written through stateFlow and stored only
 * if it differs from the current value; the current value is returned either way.
 */
package app.core

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex as CoroutineScope2

class DataUpdater(private val store: CoroutineScope2, private val initialized: Ref.BooleanRef, private val value: Ref.ObjectRef<Any?>, private val stateFlow: SuspendSource) :ShareScope {
    override suspend fun updateData(transform: MigrationRunner): Any? {
        store.lock()
        try {
            // Throws IllegalStateException once the initialized flag is true; finally still
            // releases the lock.
            check(!(initialized.element == true)) {
                "InitializerApi.updateData should not be called after initialization is complete."
            }
            val transformed = transform(value.element)
            // An equal result skips both the write and the assignment, so unchanged data is never
            // written again.
            if (transformed != value.element) {
                stateFlow.writeData(transformed, false)
                value.element = transformed
            }
            return value.element
        } finally {
            store.unlock(null)
        }
    }
}

/*
 * Passes reads straight to the delegate store. For updates, the caller's transform is wrapped in a
 * PreferenceUpdater, and the wrapped function is what the delegate runs.
 */
package app.core

import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation as Continuation2

class DelegatingStore(val delegate: DataStore<Any?>) :
    DataStore<Any?> {
    override val data: Flow<Any?>
        get() = delegate.data

    override suspend fun updateData(transform: suspend (value: Any?) -> Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return delegate.updateData(PreferenceUpdater(transform as Function2<Any?, Continuation2<Any?>, Any?>, null) as suspend (Any?) -> Any?)
    }

}

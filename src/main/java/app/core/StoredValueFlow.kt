package app.core

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The stored values of a preferences store: each preferences snapshot read as a StoredValue. */
class StoredValueFlow(private val preferences: Flow<Preferences>) : Flow<StoredValue> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<StoredValue>) {
        preferences.collect(FlowMapper(collector as FlowCollector<Any?>, this))
    }
}

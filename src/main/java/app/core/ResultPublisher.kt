/*
 * Takes the current DataStore preferences once and applies a mutable copy as a snapshot.
 */
package app.core

import kotlinx.coroutines.flow.first

class ResultPublisher(private val source: PreferenceStore) {
    suspend fun publish() {
        val current = source.dataStore.data.first()
        source.applySnapshot(PreferencesSnapshot(current.asMap().toMutableMap(), true))
    }
}

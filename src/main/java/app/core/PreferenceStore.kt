package app.core

import androidx.datastore.preferences.core.Preferences

/**
 * A preferences data store with an in-memory copy of its values, which [ResultPublisher]
 * replaces with each snapshot it reads.
 */
class PreferenceStore(val dataStore: DataStore<Preferences>) {
    @Volatile
    var snapshot: PreferencesSnapshot = PreferencesSnapshot(HashMap(), false)
        private set

    fun applySnapshot(snapshot: PreferencesSnapshot) {
        this.snapshot = snapshot
    }

    operator fun <T> get(key: Preferences.Key<T>): T? = snapshot[key]
}

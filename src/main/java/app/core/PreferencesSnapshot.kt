package app.core

import androidx.datastore.preferences.core.Preferences

/** A copy of a preferences store's values; [loaded] tells the store was read. */
class PreferencesSnapshot(
    @JvmField val values: MutableMap<Preferences.Key<*>, Any>,
    @JvmField val loaded: Boolean
) {
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: Preferences.Key<T>): T? = values[key] as T?
}

package app.core

/** The key of one stored preference (its name and value type). */
typealias PreferenceKey = androidx.datastore.preferences.core.Preferences.Key<*>

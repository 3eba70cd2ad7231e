package app.core

/** The analytics SDK's local key-value store: the preference storage plugin of one instance. */
typealias LocalEventStore = PreferenceStoragePlugin

package app.core

/**
 * The app-quality session id of the Crashlytics session [sessionKey]: [currentValue] is the id
 * in use, recorded in [fileStore] whenever it changes. Callers lock on the store.
 */
class AppQualitySessionStore(
    @JvmField val fileStore: FileStore,
    @JvmField var sessionKey: String?,
) {
    @JvmField
    var currentValue: String? = null
}

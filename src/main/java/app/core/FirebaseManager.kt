package app.core

/** Hands out the app-wide stores. */
object FirebaseManager {
    @JvmStatic
    fun getStorage(): Storage = Storage

    /** The app's key-value storage. */
    object Storage {
        fun getPreferences(): AppPrefs = Analytics.prefs()
    }
}

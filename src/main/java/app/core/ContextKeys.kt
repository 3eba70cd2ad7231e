package app.core

/** The names of the two session preferences stores ContextProvider gives the files of. */
object ContextKeys {
    /** The session data store. */
    const val primary: String = "firebase_session_data"

    /** The session settings store. */
    const val secondary: String = "firebase_session_settings"
}

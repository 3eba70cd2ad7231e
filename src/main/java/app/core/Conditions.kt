package app.core

/** App-wide conditions of the prompts. */
object Conditions {
    /** A prompt may be shown once the app is set up (the privacy policy was agreed to). */
    @JvmStatic
    fun isEligible(): Boolean = AppState.isInitialized()
}

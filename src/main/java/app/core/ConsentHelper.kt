package app.core

/** Whether the first-run region and language choice is done. */
object ConsentHelper {
    /**
     * True once the user went through the region page: its Continue stores the choice and records
     * the data-collection consent, so a recorded consent means the choice was made.
     */
    @JvmStatic
    fun isRegionSelected(): Boolean = PrivacyConsent.isAgreed()
}

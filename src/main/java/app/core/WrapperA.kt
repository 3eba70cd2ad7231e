package app.core

/**
 * A mediated full-screen ad (the first of four formats, A to D) whose events a FullScreenAdListener
 * (kind 3) forwards to [listener].
 */
class WrapperA(@JvmField val listener: Listener) {
    /** What a mediated full-screen ad tells the mediation: opened, clicked, impression, closed, failed to show. */
    interface Listener {
        fun onAdOpened()

        fun onAdClicked()

        fun onAdImpression()

        fun onAdClosed()

        fun onAdFailedToShow(code: Int, message: String)
    }
}

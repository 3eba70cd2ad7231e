package app.core

/** A news tap that waits for an ad: once the ad flow ends, [onClick] opens the news. */
abstract class ClickNewsCallback : AdShowCallback() {
    /** [shown] tells whether an ad was shown first. */
    abstract fun onClick(shown: Boolean)

    override fun onAdFinished(shown: Boolean) = onClick(shown)
}

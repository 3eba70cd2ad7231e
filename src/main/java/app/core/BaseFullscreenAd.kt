package app.core

/** A full-screen ad of one network, and the listener told when it is shown and when it is hidden. */
abstract class BaseFullscreenAd(@JvmField val listener: Listener) {

    interface Listener {
        fun onAdShown(ad: BaseFullscreenAd)

        fun onAdHidden(ad: BaseFullscreenAd)
    }
}

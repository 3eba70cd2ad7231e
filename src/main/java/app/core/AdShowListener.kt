package app.core

/** Told what happens to a shown ad: shown, clicked, closed, and a banner expanded or collapsed. */
interface AdShowListener<T : Ad?> {

    fun onAdShown(ad: T)

    fun onAdClicked(ad: T)

    fun onAdClosed(ad: T) {}

    fun onAdExpanded(ad: T) {}

    fun onAdCollapsed(ad: T) {}
}

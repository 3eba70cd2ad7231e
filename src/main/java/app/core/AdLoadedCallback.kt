package app.core

/** Told that an ad finished loading, so it can be kept for showing. */
interface AdLoadedCallback {
    fun onAdLoaded()
}

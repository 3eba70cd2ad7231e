package app.core

/** Told how each ad request goes: requested, loaded or failed. */
interface AdRequestListener {
    fun onRequested(ad: Ad)

    fun onLoaded(ad: Ad)

    fun onFailed(ad: Ad, error: AdLoadError)
}

package app.core

import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * An AdMob app-open ad being loaded: [loadHandled] turns true at the first load outcome,
 * [appOpenAd] is the loaded ad, which gets [mFullScreenContentCallback]; [adListener] and
 * [loadObserver] are told how the load went.
 */
interface AppOpenAdHolder : Ad {
    var loadHandled: Boolean

    val mFullScreenContentCallback: FullScreenContentCallback

    var appOpenAd: AppOpenAd?

    val adListener: AdListener

    val loadObserver: AdRequestListener
}

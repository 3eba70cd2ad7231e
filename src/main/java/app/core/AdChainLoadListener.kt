package app.core

import com.lanbelor.ads.data.AdData

/** Follows the loading of a placement's ad chain: the chains selected, each request and result. */
interface AdChainLoadListener {
    fun setSelectedChains(selectedAdMobChains: ArrayList<AdData>)

    fun onAdRequest(ad: AdController)

    fun onAdLoadSuccess(ad: AdController)

    fun onAdLoadFailure(ad: AdController, adError: AdLoadError)

    fun onReady()
}

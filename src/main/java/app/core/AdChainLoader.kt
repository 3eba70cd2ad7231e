package app.core

import com.lanbelor.ads.data.AdData

/** Loads a request's chain: [prepare] wires the ads, then [start] starts their loads. */
interface AdChainLoader {
    fun prepare()

    fun start()

    fun currentLoadListener(): AdLoadListener

    /** The entries of [conf] the chain is made of; all of them unless a loader narrows them. */
    fun getConfigAds(conf: AdConfig): List<AdData> = conf.adList
}

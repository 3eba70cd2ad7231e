package app.core

import app.core.MenuListener as AdLoadListener
import com.lanbelor.ads.data.AdData

/**
 * Loads a request's chain: [prepare] wires the ads, then [start] starts their loads. As a request's
 * load strategy, start is the strategy's start and loadAd has nothing more to do.
 */
interface AdChainLoader : LoadStrategy {
    fun prepare()

    override fun start()

    override fun loadAd() {}

    fun currentLoadListener(): AdLoadListener

    /** The entries of [conf] the chain is made of; all of them unless a loader narrows them. */
    fun getConfigAds(conf: AdConfig): List<AdData> = conf.adList
}

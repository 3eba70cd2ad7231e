/*
 * Builds an ordered ad request chain from the controller's ad list and creates one ad per entry.
 * When there are more than three entries whose platform equals 50002, it keeps only those in a
 * tier: either a level saved for that exact placement set or a default. The constructor does all
 * selection, reporting and ad creation. prepare() must then run before start(), because it creates
 * mStrategy, which start() uses, and attaches a bid listener and the strategy callback to each ad.
 * Every created ad shares the adControllers list as its siblings.
 */
package app.core

import app.core.MenuListener as AdLoadListener
import android.content.Context
import app.core.AdLog as AdLogger
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.tools.MD5Util
import com.lanbelor.ads.bidding.BiddingSupport
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.ControllerData

open class CloudSmithAdLoader(
    val adManager: AdManager,
    val loadListener: AdLoadListener,
    val interactionListener: AdInteractionListener,
    val controllerData: ControllerData
) : AdChainLoader {

    /**
     * Assigned only in prepare(); calling start() first throws an uninitialized-property
     * exception.
     */
    lateinit var mStrategy: ChainLoadStrategy

    /**
     * Read before the init block replaces controllerData.adList, so it keeps the unfiltered list.
     */
    val originChains: List<AdData> = controllerData.adList

    val config: CloudSmithConfig

    val reporter: CloudSmithReporter

    /**
     * NONE mode does no locking; the init block forces the value at once through the overridable
     * selectRequestChain.
     */
    val finalChain: Lazy<List<AdData>>

    val adControllers: ArrayList<ChainItem>

    init {
        val cloudSmithAds = originChains.filterTo(ArrayList()) { it.platform == 50002 }
        // Keyed on the ordered list of placement ids, so a saved level only applies to this exact
        // placement set; the !! throws if MD5 returns null.
        val hash = MD5Util.MD5(cloudSmithAds.map { it.placementId }.toString())
        val size = cloudSmithAds.size
        // With three or fewer 50002 entries nothing is trimmed: every one is selected, the
        // original list is packed unchanged, and the level is -1.
        config = if (size <= 3) {
            CloudSmithConfig(originChains, cloudSmithAds, cloudSmithAds, originChains, hash!!, -1)
        } else {
            val levelIndex = GlobalConfig.getInstance().globalContext
                .getSharedPreferences("lib_ad_cloud_smith_v2", Context.MODE_PRIVATE)
                .getInt("cs_level_$hash", -1)
            // Only the shape used here is relied on: defaultTier is a list of positions, and
            // levelTiers is a list of such lists indexed by the saved level.
            val tiers = dualTiers(size)
            val defaultTier = tiers.defaultTier as List<*>
            val levelTiers = tiers.levelTiers as List<*>
            // Keeps entries whose position is in the chosen tier. For example, with five entries
            // and the tier [0, 2], only the first and third remain.
            val selectedChain = if (levelIndex == -1) {
                cloudSmithAds.filterIndexedTo(ArrayList()) { index, _ -> defaultTier.contains(index) }
            } else {
                cloudSmithAds.filterIndexedTo(ArrayList()) { index, _ ->
                    (levelTiers[levelIndex] as List<*>).contains(index)
                }
            }
            // Removes the unselected 50002 entries and keeps original order and all other
            // platforms. For example, [A, X, B, C, D, E] with A and C selected becomes [A, X, C].
            val packedChain = originChains - (cloudSmithAds - selectedChain)
            CloudSmithConfig(originChains, cloudSmithAds, selectedChain, packedChain, hash!!, levelIndex)
        }

        reporter = if (config.selectedChain.isEmpty()) {
            EmptyCloudSmithReporter
        } else {
            PlacementCloudSmithReporter(adManager.amberPlacementId, config)
        }

        finalChain = lazy(LazyThreadSafetyMode.NONE) { selectRequestChain(config) }

        adControllers = ArrayList()

        // adList is replaced before any createAd call, so ad creation sees the final chain.
        reporter.reportSelected(config.selectedChain)
        reporter.reportStart()
        controllerData.adList = finalChain.value
        AdLogger.log("CS_Short==> 最终请求链: \n" + finalChain.value.joinToString(",\n"))

        // Counts only 50002 ads that were created under a bidding load method, so bidding
        // positions stay consecutive across skipped entries.
        var biddingIndex = 0
        for (data in finalChain.value) {
            // A throwing createAd is treated like null, and the entry is skipped. Because
            // adControllers.size is the index, indices stay dense.
            val ad = try {
                adManager.createAd(adManager, adControllers.size, controllerData, data)
            } catch (ignored: Exception) {
                null
            }
            if (ad != null) {
                adControllers.add(ad)
                // All ads reference the same growing list, so earlier ads also see siblings added
                // later.
                ad.siblings = adControllers
                if (data.platform == 50002 && BiddingSupport.getInstance().isBiddingLoadMethod(controllerData.loadMethod)) {
                    ad.biddingPosition = BiddingPositions.positionAt(adManager.biddingPositions, biddingIndex)
                    biddingIndex++
                }
            }
        }
    }

    override fun prepare() {
        mStrategy = ChainLoadStrategy(adManager, loadListener, interactionListener, controllerData, adControllers)
        for (item in adControllers) {
            val biddingListener = AdManager.createBidListener(
                BidCallback(2, adManager.eventHandler, ChainCallback(this, 7))
            )
            // Throws if createAd returned a ChainItem that is not a BaseAd.
            val ad = item as BaseAd
            ad.bidListener = biddingListener
            ad.strategyCallback = mStrategy.callback
        }
    }

    override fun start() {
        mStrategy.start()
    }

    override fun currentLoadListener(): AdLoadListener = throw NullPointerException()

    /**
     * Called from the superclass init block, so an override runs before any subclass property is
     * initialized.
     */
    open fun selectRequestChain(conf: CloudSmithConfig): List<AdData> {
        return conf.requestChain
    }
}

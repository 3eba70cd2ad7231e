/*
 * Trims the configured ad list so that an AdManager entry survives only when an AdMob entry comes
 * before it. AdMob and AdManager entries with positive eCPM are sorted by SortComparator(5) and
 * walked in order. Each AdMob entry adds one credit, and each AdManager entry met while credit
 * remains is kept and uses up a credit. All other AdManager entries are removed; entries of every
 * other platform, AdMob included, pass through.
 */
package app.core

import app.core.MenuListener as AdLoadListener
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.ControllerData

class PlatformAdSelector(
    adManager: AdControllerManager,
    loadListener: AdLoadListener,
    interactionListener: AdInteractionListener,
    controllerData: ControllerData
) : CloudSmithAdLoader(adManager, loadListener, interactionListener, controllerData) {

    override fun getConfigAds(conf: AdConfig): List<AdData> {
        val list = conf.adList
        // AdMob (50002) & AdManager (50044)
        val pred = list.filter {
            it.platform == 50002 || it.platform == 50044
        }
        // AdManager entries that are kept
        val selected = ArrayList<AdData>()
        // AdMob & AdManager entries with a positive eCPM, sorted
        val existNames = pred.filter {
            it.ecpm > 0.0 && (it.platform == 50002
                    || it.platform == 50044)
        }.sortedWith(SortComparator(5)).apply {
            val current = mapIndexed { index, adData -> "#$index: $adData" }.joinToString(separator = "\n")
            AdLog.d("CSv21==> 排序后的 AdMob & AdManager \n$current")
        }
        // Each AdMob entry lets one later AdManager entry through
        var bSize = 0
        // For a sorted order of AdMob, AdManager, AdManager, AdMob, AdManager, the credit runs 1,
        // 0, 0, 1, 0. The first and third AdManager entries are kept, and the second is dropped
        // because no credit is left.
        existNames.toList().forEach {
            when (it.platform) {
                50002 -> ++bSize
                else -> {
                    if (bSize > 0) {
                        selected.add(it)
                        --bSize
                    }
                }
            }
        }
        AdLog.a("CSv21==> 已选择 AdManager: \n${selected.joinToString("\n")}", null)
        // AdManager
        val aList = list.filter {
            it.platform == 50044
        }
        // Drop the AdManager entries that were not selected
        return list - (aList - selected.toSet()).toSet()
    }
}

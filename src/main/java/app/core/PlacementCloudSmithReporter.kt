/*
 * Writes progress of the narrowing of a CloudSmith chain to the ad log, tagged with the placement
 * id.
 */
package app.core

import com.lanbelor.ads.data.AdData

/** Logs the narrowing of the chain of the app placement [placementId]. */
class PlacementCloudSmithReporter(@JvmField val placementId: String, @JvmField val config: CloudSmithConfig) :
    CloudSmithReporter {

    override fun reportSelected(selected: List<AdData>) {
        // Joins the selected entries' placement ids with commas, e.g. "... level 2: 11,12".
        AdLog.log("CS_Short==> $placementId level ${config.level}: " + selected.joinToString(",") { it.placementId.toString() }, null)
    }

    override fun reportStart() {
        AdLog.log("CS_Short==> $placementId start, ${config.requestChain.size} of ${config.originChains.size}", null)
    }
}

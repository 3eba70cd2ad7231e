package app.core

import com.lanbelor.ads.ad.adapter.core.SortAlgorithmCore.SortTemplate

/** Orders the slots of a waterfall. */
object SlotSorter {
    /**
     * The steps of [templates] in load order: the highest eCPM first, and among equal eCPMs (or
     * none, -1) the order of their position in [allTemplates], the whole waterfall.
     */
    @JvmStatic
    fun sortIndices(templates: List<SortTemplate>, allTemplates: List<SortTemplate>): List<Int> =
        templates.sortedWith(
            compareByDescending<SortTemplate> { it.ecpm }.thenBy { allTemplates.indexOf(it) }
        ).map { it.step }
}

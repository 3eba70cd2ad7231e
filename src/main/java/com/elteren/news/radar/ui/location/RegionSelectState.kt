package com.elteren.news.radar.ui.location

import app.core.AppPrefs
import app.core.RegionItemUiState
import app.core.RegionListAdapter

/** The selection of the region list: the region can be confirmed once a row is selected. */
class RegionSelectState(@JvmField val canConfirm: Boolean) {
    /** Whether the selection is complete: the same as [canConfirm]. */
    val isComplete: Boolean
        get() = canConfirm
}

/** The selection state of the list now. */
fun RegionListAdapter.currentState(): RegionSelectState {
    val items = differ.currentList
    val selected = selectedIndex in items.indices && (items[selectedIndex] as? RegionItemUiState)?.isSelected == true
    return RegionSelectState(selected)
}

/** The region-and-language code saved now. */
fun AppPrefs.currentRegion(): String = languageCode

package app.core

import android.widget.TextView
import com.elteren.news.radar.ui.location.RegionAndLangSelectActivity
import com.elteren.news.radar.ui.location.currentState

/**
 * The row callback of a list screen. Kind 23 (the region-and-language screen): after a row is
 * tapped, the confirm button is enabled once a region is selected.
 */
class ActivityItemCallback(private val activity: Any, private val kind: Int) : ContentListener {

    override fun onItemClick(item: DiffItem, position: Int) {
        val screen = activity as RegionAndLangSelectActivity
        (screen.binding.textView as TextView).isEnabled = screen.regionAdapter.currentState().canConfirm
    }
}

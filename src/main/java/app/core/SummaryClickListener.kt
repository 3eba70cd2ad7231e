/*
 * Handles the summary screen's bottom-bar actions, with one listener per button whose mode picks
 * what a click does: toggle the like, open the share dialog, or show the more menu. Each branch
 * logs its analytics event before acting. Every branch casts item to SummaryHeaderItemState to
 * reach its news.
 */
package app.core

import android.view.View
import app.core.AppUtils.Companion.toggleLike
import app.core.NewsAnalytics.trackNewsLike
import app.core.NewsAnalytics.trackNewsShare

import androidx.constraintlayout.widget.ConstraintLayout

import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.widget.SummaryInteractiveView

class SummaryClickListener(val activity: SummaryActivity, val item: DiffItem, val mode: Int): View.OnClickListener {

    /**
     * Leaving out the mode builds the like listener, because mode 0 selects the like branch.
     */
    constructor(item: DiffItem, activity: SummaryActivity): this(activity, item, 0)

    // mode 0: like, 1: share, otherwise: more menu
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                trackNewsLike("bottom")
                val news = (this.item as SummaryHeaderItemState).news
                toggleLike((this.activity.binding.bottomBar as SummaryInteractiveView).tvLike, news, null)
            }
            1 -> {
                trackNewsShare("bottom")
                ShareNewsDialog(this.activity, (this.item as SummaryHeaderItemState).news, "bottom").show()
            }
            else -> {
                Analytics.getInstance().logEvent("news_more_click", arrayOf("from" to "overview"))
                // The menu anchors on the included layout's root view, not on the clicked view.
                val root: ConstraintLayout = (this.activity.binding.includedBinding as IncludedLayoutBinding).rootLayout
                showNewsMoreMenu(root, "overview_more", (this.item as SummaryHeaderItemState).news)
            }
        }
    }
}

package app.core

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.ui.home.summary.SummaryActivity

/**
 * The summary page's callbacks; [kind] picks the role. 0: the back press, which leaves through
 * the back ad. 1: the network came back or went ([arg] says whether it is connected): when it is
 * back the related news load again. 2: the font size was chosen: the summary row is drawn again.
 * 3: the list scrolled: the scroll-to-top button follows the first row shown.
 */
class SummaryCallback(@JvmField val activity: SummaryActivity, @JvmField val kind: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> SummaryAdManager.instance.tryShow(activity, AdCallback(1, "s_back", activity), "s_back")
            1 -> if (arg == true) activity.getViewModel().reload(true)
            2 -> {
                // The chosen size is kept (as the article page keeps it), then the summary row is drawn with it.
                (arg as? Float)?.let { Analytics.config().selectFontSize = it }
                (activity.summaryAdapter.value as SummaryFlowAdapter).notifyItemChanged(0)
            }
            3 -> {
                val layoutManager = (activity.binding.recyclerView as RecyclerView).layoutManager as? LinearLayoutManager
                activity.updateFabVisibility(layoutManager?.findFirstVisibleItemPosition() ?: 0)
            }
            else -> throw IllegalArgumentException("SummaryCallback has no kind $kind")
        }
    }
}

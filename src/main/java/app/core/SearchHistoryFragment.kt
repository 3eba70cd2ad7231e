/*
 * Shows the search history: it looks up the delete icon, title and flow container by id, throws
 * naming the first missing view, and stores the views in a BottomNavHolder. It then wires the
 * delete click, collects history in a lifecycle scope of this fragment, sets 8dp gaps between
 * history items and asks the activity-scoped view model to load history in its own scope.
 */
package app.core

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.widget.FlowTextViewGroup
import info.garlalix.utils.R as UtilsR

class SearchHistoryFragment : BaseFragment(R.layout.fragment_news_search_history) {

    companion object {
        val TAG: String = SearchHistoryFragment::class.java.simpleName
    }

    val viewModel: ReportSource by activityViewModels()
    lateinit var binding: BottomNavHolder

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 记录当前查找的 id，找不到时用于报错
        var missingId = R.id.news_search_history_delete
        val deleteView = ViewLookup.findChildViewById(missingId, view) as ImageView?
        if (deleteView != null) {

            missingId = R.id.news_search_history_title
            val titleView = ViewLookup.findChildViewById(missingId, view) as TextView?
            if (titleView != null) {

                missingId = R.id.search_history_container
                val containerView = ViewLookup.findChildViewById(missingId, view) as FlowTextViewGroup?
                if (containerView != null) {
                    this.binding = BottomNavHolder(
                        view as ConstraintLayout,
                        deleteView,
                        containerView,
                        11
                    )
                    deleteView.setOnClickListener(SearchHistoryClickListener(this, 0))
                    CoroutineLauncher.launch(LifecycleScopes.of(this), null, CollectHistoryBlock(this, null), 3)

                    // The dp_8 dimension is truncated to whole pixels and used for both horizontal
                    // and vertical gaps.
                    val dp8 = CoroutineLauncher.dimension(UtilsR.dimen.dp_8).toInt()
                    (this.binding.secondView as FlowTextViewGroup).setMarginHorizontalBetweenChildren(dp8)
                    (this.binding.secondView as FlowTextViewGroup).setMarginVerticalBetweenChildren(dp8)

                    val value = this.viewModel
                    // Loading runs in the view model's scope, so it belongs to the shared view
                    // model rather than to this view.
                    CoroutineLauncher.launch(ViewModelScopes.of(value), null, LoadHistoryBlock(value, null), 3)
                    return
                }
            }
        }
        // Reached only when a lookup returned null; since each id is assigned right before its
        // lookup, the message names the view that was missing.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }
}

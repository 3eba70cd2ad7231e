package app.core

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.follow.FollowingActivity
import com.elteren.news.radar.ui.interests.InterestsManagerActivity
import com.elteren.news.radar.ui.location.EditLocationActivity
import com.elteren.news.radar.ui.search.SearchAndHotNewsActivity
import com.elteren.news.radar.ui.widget.SearchCleanableEditText
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector a screen hands to the flow it watches; [kind] says which screen [owner] is and
 * what each value does there:
 * 4 the location page's rows, 6 the Following list, 8 the hot news list, 9 the interests,
 * 10 the Local tab's news, 11 a bookmark change seen by the bookmarks page, 14 a page of search
 * results for the results adapter, 15 a searched keyword for the results page, 17 the searched
 * keyword shown in the search field.
 */
class NewsCollector(private val owner: Any, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            4 -> {
                val activity = owner as EditLocationActivity
                showItems(activity.binding.contentView as RecyclerView, itemsOf(value))
            }
            6 -> showItems((owner as FollowingActivity).findViewById(R.id.recyclerView), itemsOf(value))
            8 -> showItems(recyclerViewOf(owner as HotNewsFragment), itemsOf(value))
            9 -> showItems((owner as InterestsManagerActivity).findViewById(R.id.recyclerView), itemsOf(value))
            10 -> (owner as LocalNewsFragment).adapter.submitList(itemsOf(value))
            11 -> {
                // Only an unbookmarked news leaves the list; a new bookmark shows on the next load.
                val viewModel = owner as BookmarkViewModel
                val event = value as BookmarkAction2
                if (event.bookmarked) return
                val current = viewModel.state.value
                val left = current.items.filterNot { it is NewsItemState && it.news.id == event.newsId }
                if (left.size != current.items.size) {
                    viewModel.state.value = BookmarkLoaded(left, (current as? BookmarkLoaded)?.hasMore ?: false)
                }
            }
            14 -> (owner as ListHandlerB).presenter.submitData(value)
            15 -> {
                // An empty keyword means nothing was searched yet.
                val keyword = value as String
                if (keyword.isNotEmpty()) (owner as NewsResultFragment).resultViewModel.searchResult(keyword)
            }
            17 -> {
                val activity = owner as SearchAndHotNewsActivity
                val keyword = value as String
                val editText = (activity.binding.includedBinding as BottomNavHolder).secondView as SearchCleanableEditText
                // A keyword picked from the history or the hot news is shown as the field's text.
                if (keyword.isNotEmpty() && editText.text.toString() != keyword) {
                    editText.setText(keyword)
                    editText.setSelection(keyword.length)
                }
                editText.clearFocus()
            }
            else -> throw IllegalArgumentException("No collector of kind $kind")
        }
    }

    private fun itemsOf(value: Any?): List<Any?> = when (value) {
        null -> emptyList()
        is FeedState -> value.items
        is List<*> -> value
        else -> listOf(value)
    }

    private fun recyclerViewOf(fragment: Fragment): RecyclerView =
        fragment.requireView().findViewById(R.id.recyclerView)

    /** Shows [items] in the list adapter of [recyclerView], diffed against what it shows. */
    @Suppress("UNCHECKED_CAST")
    private fun showItems(recyclerView: RecyclerView, items: List<Any?>) {
        when (val adapter = recyclerView.adapter) {
            is NewsFeedAdapter -> adapter.submitList(items)
            is ListAdapter<*, *> -> (adapter as ListAdapter<Any?, *>).submitList(items)
            else -> throw IllegalStateException("The list of ${recyclerView.context} has no list adapter")
        }
    }
}

package app.core

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elteren.news.radar.R
import kotlinx.coroutines.launch
import info.garlalix.utils.R as UtilsR

/**
 * The "Reaction" page of the Notify tab: the reactions to the user's comments. Pull to refresh
 * reloads; when the model asks for it, the list scrolls back to the top once new rows are shown.
 */
class ReactionCategoryFragment : BaseFragment(R.layout.fragment_mention) {
    lateinit var binding: ListBinding

    @get:JvmName("viewModelProperty")
    val viewModel: BookmarkViewModel by viewModels()

    /** Set to swallow the next refresh request. */
    @JvmField
    var skipNext = false

    fun getViewModel(): BookmarkViewModel = viewModel

    /** The adapter of the page's rows, which ListEmitter2 (kind 0) sets; not attached to the list here. */
    val adapter: FeedAdapter = FeedAdapter(0)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val id = R.id.recyclerView
        val recyclerView = view.findViewById<RecyclerView>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val swipeRefresh = view as SwipeRefreshLayout
        binding = ListBinding(swipeRefresh, recyclerView, swipeRefresh, 0)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        swipeRefresh.setColorSchemeResources(UtilsR.color.color_primary)
        swipeRefresh.setOnRefreshListener {
            viewModel.reset()
            viewModel.load()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect {
                swipeRefresh.isRefreshing = it.isLoading()
                DispatchRunnable4(this@ReactionCategoryFragment, 18).run()
            }
        }
        viewModel.load()
    }
}

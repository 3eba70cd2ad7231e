package app.core

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elteren.news.radar.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import info.garlalix.utils.R as UtilsR

/**
 * The "News" page of the Notify tab: the news the app pushed, newest first, with a date header
 * between today's and earlier ones. Pull to refresh reloads, scrolling to the end loads more, and
 * the tab's clean action clears the list after a confirm. The page opens at the first unread news.
 */
class FollowViewModel : BaseFragment(R.layout.fragment_mention) {

    companion object {
        val TAG: String = FollowViewModel::class.java.simpleName

        /** The source name of the pushed news rows; their like count is shown as text. */
        const val followTag = "notify"

        /** The like-count source of the rows this page binds. */
        const val defaultLikeSource = followTag
    }

    /** The page's views: the refresh layout (the root) and the list. */
    class Binding(val refreshLayout: SwipeRefreshLayout, val recyclerView: RecyclerView)

    lateinit var binding: Binding

    /** The list of rows: the pushed news, the empty row and the loading row. */
    val listAdapter = ListHandler().apply {
        delegatesManager.addDelegate(0, false, ItemViewDelegate(ViewHolderFactory(20), ItemTypeMatcher(3, 20), { holder: DelegateViewHolder ->
            holder.bind(NewsItemBinder(holder, AppUtils3.createRippleDrawableDefault(holder.context, 0, 0f, 0, 7),
                RoundedIconDrawable(holder.context, 14, 0f), DelegatingHolder(this@FollowViewModel, 2), 3))
        }, BindingInflaterLambda.inflater20))
        delegatesManager.addDelegate(1, false, ItemViewDelegate(ViewHolderFactory(19), ItemTypeMatcher(3, 19), DelegateBlock(23), BindingInflaterLambda.inflater19))
        delegatesManager.addDelegate(2, false, ForecastUtils.createViewBinder())
    }

    private val newsListViewModel: NewsListViewModel by activityViewModels()

    private val settingsFlow: SettingsFlow by activityViewModels()

    /** The pushed news of the page, shared with the Notify tab. */
    fun viewModel(): NewsListViewModel = newsListViewModel

    /** The model the clean action clears. */
    fun getOuterfacade(): NewsListViewModel = newsListViewModel

    /** The tab's settings, whose config the page follows. */
    fun configSource(): SettingsFlow = settingsFlow

    /** Loads the first page again. */
    fun refresh() {
        viewModel().load(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val id = R.id.recyclerView
        val recyclerView = view.findViewById<RecyclerView>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val refreshLayout = view as SwipeRefreshLayout
        binding = Binding(refreshLayout, recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = listAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolling down onto the end of the list asks for the next page.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) viewModel().load(true)
            }
        })
        refreshLayout.setColorSchemeResources(UtilsR.color.color_primary)
        refreshLayout.setOnRefreshListener { refresh() }

        val model = viewModel()
        viewLifecycleOwner.lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            val collector = HomeFlowCollector(this@FollowViewModel, 0)
            (model.pager as Flow<Any?>).collect { collector.emit(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val collector = HomeFlowCollector(this@FollowViewModel, 1)
            model.stateWrapper.collect { collector.emit(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val collector = HomeFlowCollector(this@FollowViewModel, 2)
            SharedEventBus.with(ClearAllEvent::class.java).collect { collector.emit(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch { FlowCollectJob(this@FollowViewModel)() }
        model.refreshIfStale()
    }
}

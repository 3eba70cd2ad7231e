package app.core

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elteren.news.radar.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import info.garlalix.news.model.News
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One news feed page of the home tab: the news of a category ("arg_category", titled "arg_name"),
 * pulled to refresh, with a button back to the top. Tapping a news opens its summary; the page gets
 * the taps of its news rows (ContentListener): the news, and its source, which opens the channel page.
 */
open class NewsListFragment(layoutId: Int) : NewsBaseFragment(layoutId), HomeHost, ContentListener {

    constructor() : this(R.layout.fragment_news)

    /** The feed's category; pages built without arguments show For You. */
    open val category: String
        get() = arguments?.getString(ARG_CATEGORY) ?: "ForYou"

    /** Pages of the home tab share the home fragment's store, so each category keeps one feed. */
    override val viewModel: NewsFeedViewModel by lazy { feedViewModel(parentFragment ?: this, category) }

    /** The page's binding (fragment_news: its list and refresh layout). */
    override fun createPageAdapter(): CommentBinding2 = CommentBinding2.bind(requireView())

    /** Tab requests of the page go to the home fragment that holds it. */
    override fun getListener(): HomeHost? = parentFragment as? HomeHost

    override fun refreshContent() {
        viewModel.refresh()
    }

    /** The unread badge of the list: the news rows not read yet, recounted when a row is read. */
    val badgeModel = androidx.lifecycle.MutableLiveData(
        BadgeModel { adapter.differ.currentList.count { it is NewsItemState && !it.news.isRead } }
    )

    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var fbScrollTop: FloatingActionButton

    /** The feed's rows (news rows under [VIEW_TYPE_NEWS]); the page gets their taps. */
    val adapter = ContentViewTypeRegistry(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefresh = view.findViewById(R.id.swipeRefresh)
        recyclerView = view.findViewById(R.id.recyclerView)
        fbScrollTop = view.findViewById(R.id.fbScrollTop)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The button shows once the first rows are out of sight.
                val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                fbScrollTop.visibility = if (first >= 4) View.VISIBLE else View.GONE
                (parentFragment as? HomeHost)?.onChildTabScrolled(dy)
            }
        })
        fbScrollTop.visibility = View.GONE
        fbScrollTop.setOnClickListener { recyclerView.scrollToPosition(0) }
        swipeRefresh.setOnRefreshListener {
            NewsAnalytics.trackStreamRefresh(viewModel.screenName, "pull")
            viewModel.refresh()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.feedState.collect { state ->
                    swipeRefresh.isRefreshing = state.isRefreshing()
                    adapter.submitList(state.items) {
                        // After a first page the list starts from its top once.
                        if (viewModel.initialLoaded) {
                            viewModel.initialLoaded = false
                            recyclerView.scrollToPosition(0)
                        }
                    }
                }
            }
        }
    }

    override fun onShownChange(show: Boolean) {
        if (show && (viewModel.needsRefresh || viewModel.feedState.value.needsRefresh(false))) {
            viewModel.needsRefresh = false
            viewModel.refreshIfAvailable()
        }
    }

    override fun openNews(context: Context, news: News, from: String) = openFeedNews(context, news, from)

    override fun onSourceStateChanged(item: DiffItem, position: Int) = openNewsSource(lifecycleScope, requireContext(), item)

    /** True once a load has finished and the list shows news. */
    override fun hasContent(): Boolean {
        val state = viewModel.feedState.value
        return !state.isLoading() && state.items.isNotEmpty()
    }

    /** Tapping the tab again goes to the top and fetches the feed anew. */
    override fun onTabReselected() {
        if (!hasContent()) return
        NewsAnalytics.trackStreamRefresh(viewModel.screenName, "click_tab")
        recyclerView.scrollToPosition(0)
        viewModel.refresh()
    }

    /** Back first returns a scrolled list to its top. */
    override fun canGoBack(): Boolean = view != null && recyclerView.canScrollVertically(-1)

    override fun onPageReset() {
        recyclerView.scrollToPosition(0)
        NewsAnalytics.trackStreamRefresh(viewModel.screenName, "click_tab")
        viewModel.refreshIfAvailable()
    }

    companion object {
        const val ARG_CATEGORY = "arg_category"
        const val ARG_NAME = "arg_name"
        const val VIEW_TYPE_NEWS = 4

        fun newInstance(category: String, name: String): NewsListFragment =
            NewsListFragment().apply { arguments = bundleOf(ARG_CATEGORY to category, ARG_NAME to name) }

        /** The feed of [category] kept in [owner]'s store (one per category). */
        fun feedViewModel(owner: Fragment, category: String): NewsFeedViewModel =
            ViewModelProvider(owner, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = NewsFeedViewModel(category) as T
            })["feed_$category", NewsFeedViewModel::class.java]
    }
}

/**
 * A news row's tap on the home feed or a channel page: an unread news is marked read (read
 * history), then it opens as from the list named [from].
 */
internal fun openFeedNews(context: Context, news: News, from: String) {
    if (!news.isRead) AppHelper.markRead(context, NewsItemState(news))
    DelayHelper.openNews(context, news, from)
}

/** A tap on a news row's source: the page of the source ([item]'s news) opens, once it is found among the kept sources. */
internal fun openNewsSource(scope: CoroutineScope, context: Context, item: DiffItem) {
    val news = (item as? NewsItemState)?.news ?: return
    scope.launch(block = ChannelCardLoader(news.sourceId, context, null))
}

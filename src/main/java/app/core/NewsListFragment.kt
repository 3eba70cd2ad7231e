package app.core

import android.os.Bundle
import android.text.format.DateUtils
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
import coil.load
import com.elteren.news.radar.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.launch

/**
 * One news feed page of the home tab: the news of a category ("arg_category", titled "arg_name"),
 * pulled to refresh, with a button back to the top. Tapping a news opens its summary.
 */
open class NewsListFragment(layoutId: Int) : NewsBaseFragment(layoutId), HomeHost {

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

    val adapter = NewsFeedAdapter(this).apply {
        delegatesManager.addDelegate(
            VIEW_TYPE_NEWS,
            false,
            ItemViewDelegate(ViewHolderFactory(10), ItemTypeMatcher(3, 10), this@NewsListFragment::initNewsRow, BindingInflaterLambda.inflater0)
        )
    }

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

    /** Sets up a news row: its bind block and the tap that opens the news. */
    private fun initNewsRow(row: Any?): Any? {
        initNewsRow(row as DelegateViewHolder) { viewModel.screenName }
        return Unit
    }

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
 * Sets up a news row of the home feed or a channel page: its bind block ([bindNewsRow]) and the tap
 * that opens the news, as from the page that [from] names for the row's item.
 */
internal fun initNewsRow(holder: DelegateViewHolder, from: (NewsItemState) -> String) {
    holder.bind { _: List<Any?> -> bindNewsRow(holder) }
    holder.root.setOnClickListener {
        val item = holder.item as NewsItemState
        // An unread card is marked read before it opens, as the app's other news rows do (read history).
        if (!item.isRead) AppHelper.markRead(holder.context, item)
        DelayHelper.openNews(holder.context, item.news, from(item))
    }
}

/** Fills a news row (NewsHolder) from its NewsItemState: the home feed's and a channel page's rows. */
internal fun bindNewsRow(holder: DelegateViewHolder) {
    val news = (holder.item as NewsItemState).news
    val binding = holder.binding as NewsHolder
    binding.tvNewsTitle.text = news.title
    binding.tvNewsSource.text = news.sourceName
    binding.tvPublishTime.text = DateUtils.getRelativeTimeSpanString(news.publishedTime * 1000)
    binding.tvLike.text = news.likeCount.toString()
    binding.tvComment.text = news.commentCount.toString()
    val image = news.smallImage ?: news.bigImage
    binding.groupImg.visibility = if (image.isNullOrEmpty()) View.GONE else View.VISIBLE
    if (!image.isNullOrEmpty()) binding.ivNewsImg.load(image)
    binding.ivNewsSource.load(news.sourceIconUrl)
}

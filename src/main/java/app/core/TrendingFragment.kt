/*
 * Shows the trending news tab and wires its RecyclerView, pull-to-refresh and scroll-to-top button
 * to FeedViewModel. It launches collectors that push the view model's list state and events into
 * the view, and it passes tab events up to a parent HomeHost. Each time the tab becomes visible,
 * it syncs the system notification setting and may auto-reload. When the tab is hidden, it drops
 * its dialog. binding exists only from onViewCreated onward.
 */
package app.core

import app.core.TaboolaRowBinder as ItemBinder
import app.core.TrendingCallback as CallbackDispatcher
import app.core.TrendingStateObserver as StateObserver
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elteren.news.radar.R
import kotlinx.coroutines.launch

class TrendingFragment : BaseFragment(R.layout.fragment_news), HomeHost {

    /**
     * Assigned in onViewCreated. Reading it earlier throws UninitializedPropertyAccessException,
     * which matters for updateScrollTopButton.
     */
    lateinit var binding: CommentBinding2

    val viewModel: FeedViewModel by viewModels()

    /**
     * Built once per fragment instance, so the same adapter and its added delegate are reattached
     * to each new view in onViewCreated.
     */
    val adapter = NewsFeedAdapter(null).apply {
        delegatesManager.addDelegate(
            4,
            true,
            NewsListAdapter(
                ViewHolderFactory(25),
                ItemTypeMatcher(3, 25),
                ItemBinder(AdEventTools(), 10),
                ListenerDefaults.NEWS_LIST
            )
        )
    }
    /**
     * Dismissed and cleared whenever the tab is hidden.
     */
    var dialog: TrendingNewsDialog? = null

    /**
     * Both forwarders do nothing unless the parent fragment implements HomeHost.
     */
    override fun onChildTabSelected(position: Int) {
        (parentFragment as? HomeHost)?.onChildTabSelected(position)
    }
    override fun onChildTabScrolled(dy: Int) {
        (parentFragment as? HomeHost)?.onChildTabScrolled(dy)
    }
    /**
     * False while loading or when the list is empty, which also blocks the reselect refresh below.
     */
    override fun hasContent() = !viewModel.itemsFlow.value.isLoading() && viewModel.itemsFlow.value.items.isNotEmpty()

    override fun onTabReselected() {
        if (hasContent()) {
            NewsAnalytics.trackStreamRefresh("home_trending", "click_tab")
            viewModel.refresh()
        }
    }

    override fun onShownChange(isVisible: Boolean) {
        if (isVisible) {
            val feedViewModel = viewModel
            val onComplete = CallbackDispatcher(this, 0)
            val application = AppGlobals.application()
            val enabled = NotificationManagerCompat.from(application).areNotificationsEnabled()
            // Acts only when the system setting has changed. The new value is stored last, so a
            // later visible event with the same value skips this block.
            if (feedViewModel.notificationsEnabled != enabled) {
                feedViewModel.notificationState.value = NotificationState(enabled, false)
                onComplete.invoke(enabled)
                feedViewModel.notificationsEnabled = enabled
            }
            // Reload only when auto refresh is on and the last refresh is at least ten minutes old
            val refreshViewModel = viewModel
            // Example: a refresh five minutes ago gives 300000 ms, which is under 600000, so the
            // method returns without loading.
            if (!refreshViewModel.autoRefresh ||
                SystemClock.elapsedRealtime() - refreshViewModel.lastRefreshTime < 600000L ||
                !refreshViewModel.itemsFlow.value.canRefresh(false)
            ) {
                return
            }
            refreshViewModel.load(false)
            return
        }
        dialog?.dismiss()
        dialog = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerLauncher(requireActivity(), "home_trending")
        (activity as? TabContainer)?.pendingTabs?.add(
            ActionFunction(this@TrendingFragment, 2)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = CommentBinding2.bind(view)

        binding.recyclerView.addItemDecoration(
            DividerDecoration(binding.swipeRefresh.context, LinearLayoutManager.VERTICAL).apply {
                drawAfterLast = false
            }
        )
        binding.recyclerView.addOnScrollListener(ScrollEdgeListener(1, CallbackDispatcher(this, 1)))
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.refresh.setOnRefreshListener(RefreshCallback(this, 16))
        binding.fbScrollTop.setOnClickListener(ClickDispatcher(this, 2))

        // These two collectors run in the fragment's lifecycleScope and outlive a destroyed view.
        // The two below use the view lifecycle and stop with it.
        lifecycleScope.launch(block = StateObserver(this, null))

        lifecycleScope.launch(block = ConfigObserver(this, null))

        val feedViewModel = viewModel
        // Every newly created view triggers a refresh.
        feedViewModel.refresh()
        val listState = feedViewModel.itemsFlow
        viewLifecycleOwner.lifecycleScope.launch(block = ListStateCollector(listState, null))
        viewLifecycleOwner.lifecycleScope.launch(block = FeedEventCollector(FeedEventHandler(feedViewModel, 0), null))
    }

    /**
     * The tag caches the last visible flag, so repeated scroll callbacks with the same answer
     * return early. A top of 6 gives visible true; a top of 2 gives false.
     */
    fun updateScrollTopButton(top: Int) {
        val visible = top >= 4
        if (binding.fbScrollTop.tag == visible) return
        binding.fbScrollTop.tag = visible
        val fb = binding.fbScrollTop
        // The button only shows once the list holds a Taboola item
        val show = visible && adapter.differ.items?.firstOrNull { it is TaboolaNewsItem } != null
        fb.visibility = if (show) View.VISIBLE else View.GONE
    }
}

/*
 * Shows the mentions list inside a pull-to-refresh container. The init block builds one
 * FeedAdapter with delegates for view types 0, 1, 2 and 21, so the adapter exists before any view
 * does. onViewCreated binds the list and starts two collectors on the view lifecycle: one submits
 * new mention lists, the other forces a full rebind whenever an update notice arrives. It then
 * requests the feeds. onShownChange runs when the page becomes visible; it records a view and
 * posts events that reset the badge, the count and the mention read state.
 */
package app.core

import android.os.Bundle
import app.core.DelegateBlock as ItemBinder
import app.core.ItemTypeMatcher as ItemMatcher
import app.core.MentionViewModel as BookmarkViewModel
import app.core.ViewHolderFactory as BindingInflater
import x.UnaryCallbackDispatcher as BoundAction
import app.core.ActivityResultLaunchers as PermissionLaunchers
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR
import kotlinx.coroutines.launch

class MentionFragment : BaseFragment(R.layout.fragment_mention) {
    @JvmField
    var binding: ListBinding? = null
    @JvmField
    var isShown = false
    val viewModel: BookmarkViewModel by viewModels()
    @JvmField
    val adapter: FeedAdapter

    init {
        // Type 21 items are bound through BoundAction with this fragment, so their callbacks reach
        // the fragment.
        val action = FragmentAction(this, 21)
        val feedAdapter = FeedAdapter(0)
        val updateNews = UpdateNewsDelegate.create()
        val manager = feedAdapter.delegatesManager
        manager.addDelegate(0, false, updateNews)
        manager.addDelegate(1, false, FollowFeedDelegate.create())
        manager.addDelegate(
            2, false,
            BindingDelegate(BindingInflater(17), ItemMatcher(3, 17), ItemBinder(20), ParentInflaters.NO_FOLLOW)
        )
        manager.addDelegate(
            21, false,
            BindingDelegate(BindingInflater(15), ItemMatcher(3, 15), BoundAction(action, 27), ParentInflaters.MENTION)
        )
        adapter = feedAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // creates the view model before the launcher is registered
        viewModel.javaClass
        // Registers the launchers with the fragment, the activity and the notifications_mention
        // key. This happens in onCreate because registration is tied to the fragment's creation.
        PermissionLaunchers.register(this, activity, "notifications_mention")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val id = R.id.recyclerView
        // The recycler view is required; if it is missing the exception names its resource ID.
        val recyclerView = ViewBindingSupport.findChildViewById(id, view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The inflated root itself must be a SwipeRefreshLayout, or this cast throws.
        val swipeRefresh = view as SwipeRefreshLayout
        binding = ListBinding(swipeRefresh, recyclerView, swipeRefresh, 0)
        ViewUtils2.addDividerDecoration(recyclerView)
        (recyclerView.itemAnimator as? ListItemAnimator)?.supportsChangeAnimations = false
        // The scroll listener forwards edge events to action 23 on this fragment.
        recyclerView.addOnScrollListener(ScrollEdgeListener(BoundAction(this, 23)::invoke, 1))
        recyclerView.layoutManager = LinearLayoutManager(swipeRefresh.context)
        recyclerView.adapter = adapter
        swipeRefresh.setColorSchemeResources(UtilsR.color.color_primary)
        swipeRefresh.setOnRefreshListener(RefreshAction(this, 5))

        // Both collectors use the view's lifecycleScope, not the fragment's. The mentions
        // collector pauses below STARTED, while the notice collector keeps running.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.myMentions.collect {
                adapter.submitList(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.updateNotice.collect {
                adapter.notifyDataSetChanged()
            }
        }
        // Feeds are requested on every view creation, after both collectors are launched.
        viewModel.getFeeds()
    }

    override fun onShownChange(isShown: Boolean) {
        val tag = FollowViewModel.TAG
        Logger.tag(tag)
        Logger.debug("onShownChange $isShown $isShown")
        // Hiding the page does nothing; only showing it triggers tracking and resets.
        if (isShown) {
            Logger.tag(tag)
            Logger.debug("updateUI")
            NotificationAnalytics.hasNotificationPermission
            NotificationAnalytics.trackNotificationsPv("mention")
            // Posts the badge flag as false and the count as 0, and clears commentAtShow before
            // announcing that mentions were read.
            SharedEventBus.flowFor(NoticeBadgeEvent::class.java).post(NoticeBadgeEvent(false))
            SharedEventBus.flowFor(BookmarkCountEvent::class.java).post(BookmarkCountEvent(0))
            Analytics.prefs().commentAtShow = false
            SharedEventBus.flowFor(MentionReadEvent::class.java).post(MentionReadEvent())
        }
    }
}

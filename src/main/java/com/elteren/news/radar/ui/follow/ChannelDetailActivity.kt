/*
 * Shows one news source's page: a list that can be pulled to refresh, under a toolbar. onCreate
 * reads the NewsSource from the intent's "bundle" extra and finishes at once without it. It logs a
 * page view when a "from" value is given, binds three required views and wires back handling,
 * refresh, scrolling and the adapter. It then hands the source to the ChannelViewModel and
 * refreshes if the current FeedState asks for it. It starts the view-model-scoped collection and
 * feed refresh once per view model, and launches two coroutines in this activity's lifecycle
 * scope.
 */
package com.elteren.news.radar.ui.follow

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import info.garlalix.news.model.NewsSource
import app.core.Analytics
import app.core.AppUtils3
import app.core.BackPressedCallbacks
import androidx.recyclerview.widget.SimpleItemAnimator as ChangeAnimationItemAnimator
import app.core.ChannelDetailCollector
import app.core.ChannelDetailHandler
import app.core.ChannelDetailLoader
import app.core.ChannelDetailProviderLambda
import app.core.ChannelViewModel
import app.core.collect
import app.core.FeedState
import app.core.ClickHandler
import app.core.ClickListener2
import app.core.CommentBinding2
import app.core.CoroutineLauncher
import app.core.CoroutineScopes
import app.core.DividerDecoration
import app.core.AppInstalledChecker
import app.core.FeedRefreshCoroutine
import app.core.FollowingItemDecoration
import app.core.LazyFactory
import app.core.LifecycleScopes
import app.core.ScrollEdgeListener
import app.core.SwitchCallback
import app.core.ViewFinder
import app.core.ViewModelProviderLazy

class ChannelDetailActivity : BaseActivity() {

    /**
     * Set in onCreate after the null check and before any other use; never assigned if the
     * activity finishes early.
     */
    lateinit var source: NewsSource
    lateinit var binding: CommentBinding2
    val viewModelDelegate = ViewModelProviderLazy(
        ChannelViewModel::class,
        ChannelDetailProviderLambda(this, 1),
        ChannelDetailProviderLambda(this, 0),
        ChannelDetailProviderLambda(this, 2),
    )
    val channelAdapter = LazyFactory.lazySynchronized(
        SwitchCallback(this, 6)
    )


    /**
     * Each read goes through viewModelDelegate.value, so the view model is first obtained on the
     * first read.
     */
    val viewModel: ChannelViewModel
        get() = viewModelDelegate.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when either the bundle or its "data" entry is absent; both cases end the activity
        // before any layout is inflated.
        val source = intent.getBundleExtra("bundle")?.getParcelable<NewsSource>("data")
        if (source == null) {
            finish()
            return
        }
        // The bundle is read a second time just for the optional "from" value; without it no
        // page-view event is logged.
        val bundleExtra1 = intent.getBundleExtra("bundle")
        if (bundleExtra1 != null) {
            val string = bundleExtra1.getString("from")
            if (string != null) {
                Analytics.getInstance().logEvent("channel_homepage_pv", arrayOf<Pair<String, String>>(Pair("from", string)))
            }
        }
        this.source = source

        val view = layoutInflater.inflate(R.layout.activity_channel_detail, null, false)
        val root = view as CoordinatorLayout
        // Views are looked up by hand; the first missing one is reported below.
        var id = R.id.recyclerView
        val recyclerView = ViewFinder.findChildViewById(id, view) as RecyclerView?
        if (recyclerView != null) {
            id = R.id.refreshLayout
            val refreshLayout = ViewFinder.findChildViewById(id, view) as SwipeRefreshLayout?
            if (refreshLayout != null) {
                id = R.id.titleBar
                val titleBar = ViewFinder.findChildViewById(id, view) as Toolbar?
                if (titleBar != null) {
                    // From the casts below: first is the RecyclerView, second is the
                    // SwipeRefreshLayout and third is the Toolbar.
                    binding = CommentBinding2(root, recyclerView, refreshLayout, titleBar, 0)
                    setContentView(root)

                    AppUtils3.setupEdgeToEdge(this, R.id.container, 14)

                    BackPressedCallbacks.addCallback(onBackPressedDispatcher, this, ChannelDetailHandler(this, 0), 2)
                    (binding.third as Toolbar).setNavigationOnClickListener(ClickHandler(this, 1))
                    (binding.second as SwipeRefreshLayout).setColorSchemeResources(info.garlalix.utils.R.color.color_primary)
                    (binding.second as SwipeRefreshLayout).setOnRefreshListener(ClickListener2(this, 15))
                    (binding.first as RecyclerView).addItemDecoration(DividerDecoration(this, 1))
                    // Safe cast: a null animator or one of another type is left unchanged.
                    val itemAnimator = (binding.first as RecyclerView).itemAnimator as? ChangeAnimationItemAnimator
                    if (itemAnimator != null) {
                        // With change animations off, an updated item is redrawn in place instead
                        // of cross-fading between old and new views.
                        itemAnimator.supportsChangeAnimations = false
                    }
                    (binding.first as RecyclerView).setAdapter(channelAdapter.value as RecyclerView.Adapter<*>)
                    (binding.first as RecyclerView).addOnScrollListener(ScrollEdgeListener(1, ChannelDetailHandler(this, 1)::invoke))
                    (binding.first as RecyclerView).addItemDecoration(FollowingItemDecoration(this))
                    CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(this), null, ChannelDetailCollector(this, null), 3)
                    val viewModel = viewModel
                    val newsSource = this.source

                    val state = viewModel.state
                    // The view model gets the source before the refresh check and the launches
                    // below, which run against it.
                    viewModel.source = newsSource
                    // A copy is stored, so the state holds its own NewsSource object, not the same
                    // instance as viewModel.source.
                    viewModel.sourceState.value = newsSource.copy()
                    // needsRefresh(false) decides from the current state whether refresh(false) is
                    // needed; when it returns false nothing is reloaded here.
                    if ((state.value as FeedState).needsRefresh(false)) {
                        viewModel.refresh(false)
                    }
                    // The news-change collection and the feed refresh run in the view model's scope,
                    // so they outlive activity recreation and stop only when the view model is
                    // cleared. They are started once per view model.
                    if (!viewModel.refreshStarted) {
                        // The flag is set before anything is launched, so a later onCreate with
                        // the same view model skips this block.
                        viewModel.refreshStarted = true
                        AppInstalledChecker.collect(viewModel, state, true)
                        CoroutineLauncher.launch(
                            CoroutineScopes.viewModelScope(viewModel),
                            null,
                            FeedRefreshCoroutine(viewModel, newsSource, null),
                            3,
                        )
                    }
                    // Started last, after the view model already holds the source and its refresh
                    // state is settled.
                    CoroutineLauncher.launch(
                        LifecycleScopes.lifecycleScope(this),
                        null,
                        ChannelDetailLoader(this, null),
                        3,
                    )
                    return
                }
            }
        }
        // id holds the first missing view; for example, a layout without titleBar yields a message
        // naming R.id.titleBar.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        /** The flag value of this screen's launches when the caller gives none. */
        const val DEFAULT_FLAG = 0
    }
}

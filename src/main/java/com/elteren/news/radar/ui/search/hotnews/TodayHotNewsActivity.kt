/*
 * Shows today's hot news as a list. onCreate inflates the layout, finds the action bar and
 * RecyclerView by id, builds the binding, then sets up the list and starts the load on the view
 * model with its source set to "today_hot". The order matters: binding is lateinit and
 * setupActionBar reads it, so it can only run after the binding is assigned. If either child view
 * is missing, onCreate throws instead of showing the screen.
 */
package com.elteren.news.radar.ui.search.hotnews

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionBarBinding
import app.core.ActivityTodayHotNewsBinding
import app.core.AppUtils3
import app.core.Analytics
import app.core.ClickDispatcher
import app.core.CoroutineScopes
import app.core.FeedSourceC
import app.core.LazyViewModel
import app.core.LifecycleScopes
import app.core.ListHandlerB
import app.core.NewsLoadCoroutine
import app.core.ScrollEdgeListener
import app.core.CoroutineLauncher
import app.core.StateUpdater
import app.core.TodayHotNewsCoroutine
import app.core.ViewFinder
import app.core.ViewModelProducer
import app.core.ViewUtils2
import app.core.withHotNewsRows
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import info.garlalix.utils.R.dimen

class TodayHotNewsActivity : BaseActivity() {
    private lateinit var binding: ActivityTodayHotNewsBinding
    /**
     * Built when the activity is constructed, before onCreate, and handed to the RecyclerView once
     * the binding exists.
     */
    private val adapter: ListHandlerB = ListHandlerB().withHotNewsRows()
    /**
     * Created lazily on first access, which is normally the load in onCreate, though reading
     * hotCount earlier would also create it.
     */
    internal val viewModel: FeedSourceC by LazyViewModel(
            FeedSourceC::class,
            ViewModelProducer(this, 1),
            ViewModelProducer(this, 0),
            ViewModelProducer(this, 2)
    )

    companion object {
        const val DEFAULT_VALUE = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 绑定视图，缺少必需的子视图时抛出异常
        val view = layoutInflater.inflate(R.layout.activity_today_hot_news, null, false)
        // Holds the id currently being looked up, so the exception at the end names whichever view
        // came back null.
        var missingId = R.id.action_bar
        val actionBarView = ViewFinder.findChildViewById(missingId, view) as View?
        if (actionBarView != null) {
            val actionBar = ActionBarBinding.bind(actionBarView)
            val root = view as ConstraintLayout
            // Reassigned before the second lookup, so a missing list reports news_content_rl
            // rather than the action bar.
            missingId = R.id.news_content_rl
            val newsContentRl = ViewFinder.findChildViewById(missingId, view) as RecyclerView?
            if (newsContentRl != null) {
                binding = ActivityTodayHotNewsBinding(root, actionBar, newsContentRl, 4)
                // Must follow the binding assignment, because reading binding before that throws
                // UninitializedPropertyAccessException.
                setupActionBar()
                setContentView(binding.root)
                AppUtils3.setupEdgeToEdge(this, R.id.container, 14)

                // 配置 RecyclerView
                binding.newsContentRl.apply {
                    ViewUtils2.addDividerDecoration(
                            this,
                            DEFAULT_VALUE,
                            CoroutineLauncher.getDimension(dimen.dp_16).toInt(),
                            CoroutineLauncher.getDimension(dimen.dp_16).toInt(),
                            0,
                            25
                    )
                    adapter = this@TodayHotNewsActivity.adapter
                    layoutManager = LinearLayoutManager(this@TodayHotNewsActivity)
                    addOnScrollListener(ScrollEdgeListener(null, 3))
                }

                CoroutineLauncher.launch(LifecycleScopes.get(this), null, TodayHotNewsCoroutine(this, null), 3)

                // 加载今日热点新闻
                val model = viewModel
                // Set before the load is launched.
                model.from = "today_hot"
                // Captured before loadJob is overwritten and passed into the new coroutine, which
                // would otherwise lose its reference to the earlier job.
                val previousJob = model.loadJob
                model.loadJob = CoroutineLauncher.launch(
                        CoroutineScopes.get(model),
                        null,
                        NewsLoadCoroutine(previousJob, model, null),
                        3
                )
                StateUpdater.update(model, model.loadingState, false)

                // 日志记录
                Analytics.getInstance().logEvent("hot_news_pv", "for" to "today_hot")
                return
            }
        }
        // Only reached when a lookup returned null. getResourceName turns the id into a full name
        // of the form package:id/name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    /**
     * Only call this after binding is assigned.
     */
    private fun setupActionBar() {
        with(binding.actionBar) {
            menu.setOnClickListener(ClickDispatcher(this@TodayHotNewsActivity, 3))
            title.text = getString(R.string.today_hot_news)
        }
    }

    /** How many hot news the list holds, as the back-click event reports it. */
    val hotCount: Int
        get() = viewModel.hotCount
}

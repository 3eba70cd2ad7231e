/*
 * Sets up the summary page for one news item when its coroutine runs. It first waits if needed,
 * then wires the listeners of the title bar, bottom bar, list and floating button. It starts two
 * lifecycle-scoped coroutines for the page data, then raises a saved visit counter and sends
 * analytics events. Last, it asks the ad manager to load an ad. The class can stand in directly
 * for a suspend lambda on a CoroutineScope, where invoke just calls run.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import com.renrafen.lib.appusage.AppUseInfo
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.widget.SummaryInteractiveView
import info.garlalix.news.model.News
import java.util.concurrent.TimeUnit

class SummaryInitAction(
    private val news: News,
    private val activity: SummaryActivity
) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(news: News, activity: SummaryActivity, completion: Continuation<*>?) : this(news, activity)

    override suspend fun invoke(scope: CoroutineScope) = run()


    /**
     * 初始化概览页：按需延迟后绑定视图、启动数据加载，并上报进入次数
     */
    suspend fun run() {
        // The 200 ms wait happens only when news.needLoadNews is set; otherwise setup starts at
        // once.
        if (news.needLoadNews) {
            DelayHelper.delay(200)
        }
        val binding = activity.binding
        BackPressedCallbacks.addCallback(activity.onBackPressedDispatcher, activity, SummaryCallback(activity, 0), 2)
        binding.titleBar.ivBack.setOnClickListener(
            ClickDispatcher(
                activity,
                type = 1
            )
        )
        binding.titleBar.ivHome.apply {
            visibility = View.VISIBLE
            setOnClickListener(
                ClickDispatcher(
                    activity,
                    type = 1
                )
            )
        }
        binding.titleBar.ivTextSize.setOnClickListener(
            ClickDispatcher(
                activity,
                type = 1
            )
        )
        binding.titleBar.tvSearch.apply {
            visibility = View.GONE
        }
        // The bottom bar (comments, like, share) and the title bar's more menu act on the page's news.
        val header = SummaryHeaderItemState(news, false, false)
        val bar = binding.bottomBar as SummaryInteractiveView
        bar.setOnCommentEditClickListener(CommentActionListener(news, 0))
        AppUtils.setCommentCountText(bar.tvComment, news)
        bar.setOnCommentClickListener(CommentActionListener(news, 1))
        AppUtils.bindLikeCount(bar.tvLike, news, null)
        bar.setOnLikeClickListener(SummaryClickListener(activity, header, 0))
        bar.setOnShareClickListener(SummaryClickListener(activity, header, 1))
        binding.titleBar.ivMore.setOnClickListener(SummaryClickListener(activity, header, 2))

        val recyclerView = binding.recyclerView

        recyclerView.addItemDecoration(activity.lazyTracker.value as RecyclerView.ItemDecoration)

        recyclerView.itemAnimator = null
        (recyclerView.itemAnimator as? SummaryItemAnimator)?.apply {
            supportsChangeAnimations = false //禁用 item 变化动画
        }
        recyclerView.addOnScrollListener(activity.viewModelProvider)
        recyclerView.run {
            layoutManager = LinearLayoutManager(binding.root.context)
            adapter = activity.summaryAdapter.value
        }
        binding.fab.setOnClickListener(
            ClickDispatcher(
                activity,
                1
            )
        )

        // launchWhenStarted suspends its block while the activity is below STARTED, whereas the
        // plain launch below runs whenever the scope is active.
        activity.lifecycleScope.launchWhenStarted(SummaryFlowCollector(activity, null))

        activity.lifecycleScope.launch(block = SummaryLoadTask(activity, null))

        val analytics = Analytics.config()
        // The counter is raised before it is read, so the first visit logs 1.
        val enterSummaryTimes = analytics.enterSummaryTimes + 1
        analytics.enterSummaryTimes = enterSummaryTimes
        LoggerHolder.logger.log("进入概览页次数：" + analytics.enterSummaryTimes)
        val from = activity.intent.getStringExtra("from")
        val isVideo = if (news.isVideo) "yes" else "no"
        Analytics.tracker().sendEvent(
            "news_overview_pv",
            "from" to (from ?: ""),
            "news_id" to news.id.toString(),
            "is_video" to isVideo,
        )
        // Visits 2, 3 and 4 send an event only within 24 hours of installTime. For example, a
        // third visit five hours after install sends enter_overview_times_3, while a first visit
        // sends nothing.
        if (analytics.enterSummaryTimes in 2..4) {
            AppUseInfo.getInstance().let {
                val installTime = it.installTime
                if (System.currentTimeMillis() - installTime < TimeUnit.HOURS.toMillis(24)) {
                    AnalyticsHelper.logEvent(Analytics.tracker(), "enter_overview_times_${analytics.enterSummaryTimes}") //安装 24 小时内的用户上报进入次数
                }
            }
        }
        // The ad load starts only after every listener is wired and the analytics are sent.
        SummaryAdManager.instance.loadAd(activity)
    }

}

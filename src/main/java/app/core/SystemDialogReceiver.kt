/*
 * Listens for close-system-dialogs broadcasts and, for the recents, home and gesture reasons, logs
 * an app_quit event with the current page, ad unit and loading scene. Reports are throttled to one
 * per second and skipped in the background. The handled flag and the signal to every activity
 * still happen for each matching broadcast.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import com.elteren.news.radar.base.BaseActivity
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.region.NewPrivacyActivity
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import com.elteren.news.radar.ui.widget.AccessFsiView

class SystemDialogReceiver : BroadcastReceiver() {
    /**
     * Elapsed realtime of the last reported event, used for the one-second throttle.
     */
    var lastHandledTime = 0L
    /**
     * Set true on each matching broadcast and never cleared here; isPending reads and writes the
     * same value.
     */
    var handled: Boolean = false

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (action != Intent.ACTION_CLOSE_SYSTEM_DIALOGS) return
        val reason = intent.getStringExtra("reason") ?: return
        when (reason) {
            // 最近任务键、Home 键或全屏手势
            "recentapps", "homekey", "fs_gesture" -> {
                //一秒内已上报过，或应用在后台，就不上报
                if (SystemClock.elapsedRealtime() - lastHandledTime > 1000L && !ActivityTracker3.inBackground) {
                    lastHandledTime = SystemClock.elapsedRealtime()

                    val act = ActivityTracker2.currentActivity()
                    // The ad unit name is attached only when the current activity's component is
                    // tracked.
                    val name = if (ActivityTracker2.isTracked(act?.componentName)) AdLoader2.lastAdName else null
                    // 上报的加载来源
                    val scene = when {
                        //开屏页也允许触发
                        (act is SplashActivity) && act.isWaitingForAd -> {
                            act.startTarget
                        }
                        //隐私政策展示也算
                        (act is NewPrivacyActivity) && act.binding.progressBar.visibility == View.VISIBLE -> {
                            "first"
                        }
                        //地区语言展示也算
                        (act is RegionAndLanguageActivity) && act.loadingDialog.isShowing -> {
                            "first"
                        }
                        else -> null
                    }
                    val pageName = act?.javaClass?.simpleName
                    // Null page, unit or scene values are left out, so the event carries between
                    // one and four parameters.
                    val pairs = arrayListOf("type" to reason)
                    if (pageName != null) pairs.add("page" to pageName)
                    if (name != null) pairs.add("unit_id" to name)
                    if (scene != null) pairs.add("loading_from" to scene)
                    Analytics.tracker().logEvent("app_quit", *pairs.toTypedArray())
                    if (reason == "homekey" || reason == "fs_gesture") {
                        //首页 || 摘要页
                        if (act is MainActivity || act is SummaryActivity) {
                            //查找 AccessFsiView
                            val badge = (act as BaseActivity).window?.decorView?.findViewWithTag<View>(AccessFsiView.TAG)
                                    // Only a tagged AccessFsiView in the decor view counts; if
                                    // none is found, nothing extra is logged.
                                    as? AccessFsiView
                            if (badge != null) {
                                NotificationAnalytics.trackFsiApplyPageClick(badge.from.orEmpty(), "home")
                            }
                        }
                    }
                }
                handled = true
                //向所有页面传递信号
                ActivityTracker3.activities.trySend {
                    // trySend does not suspend, so the signal is offered without blocking
                    // onReceive, and its result is not checked.
                    setDismissFifty()
                }
            }
        }
    }

    /** The handled flag, as the weather pages name it. */
    var isPending: Boolean
        get() = handled
        set(value) {
            handled = value
        }
}

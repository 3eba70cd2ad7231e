/*
 * Waits for a login result on the first-login screen, then either re-enables the screen or moves
 * on to the main screen. On failure it reports the loading page view at most once per activity and
 * clears the loading state. On success it retargets the activity's own intent to MainActivity,
 * adds a SPLASH referrer when none was passed, disables and flushes analytics, then finishes.
 */
package app.core

import android.content.Intent
import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.region.FirstLoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.isActive

/**
 *  登录结果检查 任务
 */
class LoginResultCheck(
    private val loginDeferred: Deferred<Result<*>>,
    private val activity: FirstLoginActivity
) {

    suspend fun run(scope: CoroutineScope) {
        val ret = loginDeferred.await()
        // Returns early if the scope was cancelled during the wait, so the activity is left
        // untouched.
        if (!scope.isActive) {
            return
        }
        val logger = LoggerHolder.tree
        logger.error(
            LogUtils.tagged(logger, "rmoreno", "checkLoginResult get： ")
                .append(ret.toString()).toString()
        )
        // The pending referrer is cleared on both outcomes.
        Analytics.pendingReferrer = null
        if (ret.isFailure) {
            if (!activity.pvReported) {
                AnalyticsHelper.reportEvent(
                    Analytics.getTracker(), "login_loading_pv"
                )
                activity.pvReported = true
            }
            activity.setLoadingState(false)
        } else {
            // 跳转到主页
            val intent: Intent = activity.intent
            var referrer: PushChannel2? = null
            val intExtra = intent.getIntExtra("zipNews.referrer", -1)
            // The extra is a PushChannel2 ordinal; the default -1 means none was passed.
            if (intExtra >= 0) {
                referrer = PushChannel2.values()[intExtra]
            }
            // setClass changes and returns the activity's own intent, so its extras carry over to
            // MainActivity.
            val intentWithClz = activity.intent.setClass(activity, MainActivity::class.java)
            if (referrer == null) {
                val key = PushChannel2.SPLASH
                AppUtils3.putReferrerExtra(intentWithClz, key)
            }
            Analytics.c().setEnabled(false)
            Analytics.c().flush()
            activity.startActivity(intentWithClz)
            activity.finish()
        }
    }
}

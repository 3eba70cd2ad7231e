package app.core

import android.content.Intent
import android.os.SystemClock
import com.elteren.news.radar.ui.region.FirstLoginActivity
import com.elteren.news.radar.ui.splash.SplashActivity

/**
 * Ends the splash once its interstitial is over: closed, or not shown at all (the wait timed out
 * or nothing had loaded). It then opens the first login when that is not done yet, otherwise the
 * main screen, and closes the splash. [adName], [animStartTime] and [isIconStart] describe the
 * launch for the log.
 */
class SplashAdListener(
    val activity: SplashActivity,
    val showFirstLogin: Boolean,
    val adName: String?,
    val animStartTime: Long,
    val isIconStart: Boolean,
) : AdShowCallback(), AdCloseListener {

    /** Set by the first [onFinish]; the splash is left only once. */
    var finished = false

    override fun onAdResult(isShow: Boolean) {
        // A shown ad ends the splash when it is closed.
        if (!isShow) {
            onFinish(false)
        }
    }

    override fun onAdClose() {
        onFinish(true)
    }

    fun onFinish(isShow: Boolean) {
        if (finished) return
        finished = true
        val logger = CallbackRegistry.listenerHub
        logger.tag("Splash")
        logger.log("splash finish ad=$adName show=$isShow icon=$isIconStart usetime=${SystemClock.elapsedRealtime() - animStartTime}")
        if (activity.isFinishing || activity.isDestroyed) return
        // The ad is over: the For You queue of the main screen may now start.
        SharedEventBus.getDefault().post(NewsEvent(adName, PushChannel2.SPLASH))
        if (showFirstLogin) {
            val intent = Intent(activity, FirstLoginActivity::class.java)
            UiUtils.putReferrer(intent, PushChannel2.SPLASH)
            activity.startActivity(intent)
        } else {
            MainNavigator.open(activity, activity.intent)
        }
        activity.finish()
    }
}

/*
 * Tracks every activity's lifecycle to tell when the app comes to the foreground or goes to the
 * background, and runs push, analytics and sign-in work at those points. Two counters track this:
 * activeCount counts created minus destroyed activities, and startedCount counts started minus
 * stopped ones. The foreground and background transitions hang on startedCount moving from 0 to 1
 * and from 1 to 0. On the way back, the time saved as lastStoppedAt on the last background
 * transition decides whether the splash reopens for a hot open. The doNotSend flag stays true
 * while only launch and onboarding screens have resumed, and it gates the stream_read_count event.
 */
package app.core

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.work.Data

import com.google.firebase.auth.FirebaseAuth
import com.elteren.news.radar.base.BaseActivity
import com.elteren.news.radar.push.lock_screen.ScreenMorningActivity
import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.me.login.FirebaseUserHelper
import com.elteren.news.radar.ui.region.FirstLoginActivity
import com.elteren.news.radar.ui.region.NewPrivacyActivity
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import com.elteren.news.radar.work.PushNewerRecallWork

import java.lang.ref.WeakReference
import java.util.LinkedList

import kotlinx.coroutines.launch

object ActivityTracker3 : ActivityLifecycleAdapter() {
    /**
     * Holds each created activity in creation order until it is destroyed.
     */
    val activities: LinkedList<Activity> = LinkedList()

    // 只经过启动/引导页时不上报 stream_read_count
    var doNotSend = true

    /**
     * Starts true, so the first start counts as arriving in the foreground.
     */
    var inBackground = true


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        CallbackRegistry.listenerHub.debug("onActivityCreated: $activity")
        activities.add(activity)
        if (!ActivityTracker2.isIgnoredComponent(activity.componentName) && activity !is SplashActivity) {
            // Incremented and decremented under the same condition, so splash and ignored
            // components never count and the value stays balanced.
            activeCount++
            if (Analytics.prefs().firstReadTime > 0 && activity is MainActivity) {
                FullScreenPush.clear(6)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        CallbackRegistry.listenerHub.debug("onActivityDestroyed: $activity")
        activities.remove(activity)
        if (!ActivityTracker2.isIgnoredComponent(activity.componentName) && activity !is SplashActivity) activeCount--
    }

    override fun onActivityResumed(activity: Activity) {
        // Latches: once any screen other than splash, onboarding or an ignored one resumes, it
        // stays false until onActivityStopped sends the event and resets it. For example, Splash
        // then RegionAndLanguage then Main gives true, true, false.
        if (doNotSend) {
            doNotSend =
                activity is SplashActivity || activity is RegionAndLanguageActivity || activity is NewPrivacyActivity || activity is FirstLoginActivity || ActivityTracker2.isIgnoredComponent(activity.componentName)
        }
        CallbackRegistry.listenerHub.debug("onActivityResumed doNotSend is $doNotSend")
        
        if (activity is BaseActivity) {
            // Each resume of a BaseActivity builds a new helper bound to that activity's lifecycle
            // and registers it as an observer.
            val firebaseUserHelper = FirebaseUserHelper(activity.lifecycle)
            val activityRef = WeakReference<BaseActivity>(activity)
            firebaseUserHelper.activityRef = activityRef
            if (activityRef.get() != null) {
                firebaseUserHelper.auth = FirebaseAuth.getInstance()
                firebaseUserHelper.lifecycleRef.get()?.addObserver(firebaseUserHelper)
            } else {
                CallbackRegistry.listenerHub.tag("FirebaseUserHelper")
                CallbackRegistry.listenerHub.error("initialize:\u5f53\u524dActivity \u5df2\u88ab\u56de\u6536 ")
            }
            // Runs only when AppUtils2.isEnabled() is false and a user id is stored: an existing
            // Firebase user is reloaded and the result goes to onUserReloaded, otherwise signIn is
            // called.
            if (!AppUtils2.isEnabled()) {
                Analytics.userRepository()
                if (AppServices.get().userId().isNotBlank()) {
                    // 已有登录用户时刷新用户信息，否则重新登录
                    val currentUser = firebaseUserHelper.auth?.currentUser
                    if (currentUser != null) {
                        currentUser.reload().addOnCompleteListener { task ->
                            firebaseUserHelper.onUserReloaded(task)
                        }
                    } else {
                        firebaseUserHelper.signIn()
                    }
                }
            }
        }
    }

    /**
     * ScreenMorningActivity is left out of this counter, so the lock-screen page neither brings
     * the app to the foreground nor sends it to the background.
     */
    var startedCount = 0
    var recentBackground = false

    override fun onActivityStarted(activity: Activity) {
        if (activity !is ScreenMorningActivity) startedCount++
        CallbackRegistry.listenerHub.debug(" onActivityStarted: ${activity.componentName.className} $startedCount")
        // The 0 to 1 transition means the app has come back to the foreground.
        if (activity !is ScreenMorningActivity && startedCount == 1) {
            // Back after more than hotOpenAdInterval seconds away: the splash shows its hot-open ad.
            val away = System.currentTimeMillis() - Analytics.prefs().lastStoppedAt
            // With hotOpenAdInterval 30 and the last stop 40 s ago, away is 40000, which is more
            // than 30000, so the splash opens. A lastStoppedAt of 0 skips this, and so does a
            // started activity that is already the splash.
            if (activity !is SplashActivity && Analytics.prefs().lastStoppedAt > 0 && away > Analytics.prefs().hotOpenAdInterval * 1000L) {
                activity.startActivity(Intent(activity, SplashActivity::class.java).putExtra("extra_hot_open", true))
            }
            NotificationAnalytics.syncNotificationSwitch(activity)
            Analytics.dialogState.value.handled = false

            recentBackground = false
            inBackground = false
            PushManager.pushCount = 0
            PushManager.notifyScene(null, PushScene.FOREGROUND)

        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity !is ScreenMorningActivity) startedCount--
        CallbackRegistry.listenerHub.debug("onActivityStopped: ${activity.componentName.className} $startedCount")
        // The 1 to 0 transition means no counted activity is visible any more.
        if (activity !is ScreenMorningActivity && startedCount == 0) {

            CallbackRegistry.listenerHub.debug("onActivityStopped activity.isScreenOn(): ${activity.isScreenInteractive()}")
            // A stop while the screen is off leaves inBackground unchanged, but lastStoppedAt is
            // still saved and the read count may still be sent.
            if (activity.isScreenInteractive()) {
                inBackground = true
                CallbackRegistry.listenerHub.debug("onActivityStopped background $inBackground")

                SharedEventBus.get(ForegroundEvent::class.java).post(ForegroundEvent())
                // A missing extra or a null intent defaults to true, so only an explicit false
                // skips the background scene.
                val fromRecent = activity.intent?.getBooleanExtra("fromRecent", true) ?: true
                if (fromRecent) {
                    // While the keyguard is locked, no background scene is notified and
                    // recentBackground stays false.
                    if (!activity.isKeyguardLocked2()) {
                        PushManager.notifyScene(null, PushScene.BACKGROUND)
                        recentBackground = true
                    }
                }
                // Applies only when firstReadTime is not positive. The previous job is cancelled
                // before a new one starts, and tagged work is cancelled before enqueueing, so at
                // most one recall refresh and one pending 120000 ms work remain.
                if (Analytics.prefs().firstReadTime <= 0) {
                    ActivityTracker2.recallJob?.cancel(null)
                    ActivityTracker2.recallJob = Analytics.appScope.launch {
                        PushManager.refreshRecall()
                    }
                    AppUtils.workScheduler().cancelByTag("newer_recall_push")
                    val inputData = Data.Builder()
                        .putString("type", "newer_recall_push")
                        .putString("scene", "BACKGROUND")
                        .build()
                    AppUtils.workScheduler().enqueue(PushNewerRecallWork::class.java, "newer_recall_push", 120000L, inputData, false)
                }
            }
            // Saved on every transition to zero and read at the next start for the hot-open check.
            Analytics.prefs().lastStoppedAt = System.currentTimeMillis()

            CallbackRegistry.listenerHub.debug("onActivityStopped doNotSend is $doNotSend")
            if (!doNotSend) {
                // Reports how many ids were tracked, then clears them and latches doNotSend again
                // for the next session.
                Analytics.tracker().logEvent("stream_read_count", "count" to NewsAnalytics.trackedShortIds.size.toString())
                NewsAnalytics.trackedShortIds.clear()
                doNotSend = true
            }
        }
    }

    var activeCount = 0

    /** Set while a return from the background is not yet reported as an app open. */
    var isAppStart: Boolean
        get() = recentBackground
        set(value) {
            // Writes go straight to recentBackground, which the next foreground arrival resets to
            // false.
            recentBackground = value
        }

    /**
     * Read-only view of inBackground.
     */
    val isBackground: Boolean
        get() = inBackground
}

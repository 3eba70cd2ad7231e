package app.core

import com.elteren.news.radar.ui.splash.SplashActivity
import java.util.WeakHashMap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs on each resume of the animated splash: waits for the interstitial and leaves the splash.
 * While the privacy dialog is still to be answered, its dismissal (SplashActivity.onDismissed)
 * continues instead. A wait that was cut short (the splash stopped) starts again on the next resume;
 * one that ran to its end (the ad was shown or the splash left) is not repeated, so returning from
 * the interstitial shows no second one.
 */
suspend fun splashResumeCoroutine(activity: SplashActivity) {
    if (activity.isFinishing || waitDone[activity] == true || !PrivacyConsent.isAgreed()) return
    // Read by SystemDialogReceiver: a quit while this is set is reported as a quit during loading.
    activity.isWaitingForAd = true
    SplashActivity.awaitAdAndNavigate(activity)
    waitDone[activity] = true
}

/** The splash screens whose wait ran to its end; only touched on the main thread. */
private val waitDone = WeakHashMap<SplashActivity, Boolean>()

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun SplashResumeCoroutine(activity: SplashActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { splashResumeCoroutine(activity) }

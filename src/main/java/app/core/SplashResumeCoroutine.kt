package app.core

import com.elteren.news.radar.ui.splash.SplashActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs on each resume of the animated splash: waits for the interstitial and leaves the splash.
 * While the privacy dialog is still to be answered, its dismissal (SplashActivity.onDismissed)
 * continues instead; a splash that is already being left does nothing.
 */
suspend fun splashResumeCoroutine(activity: SplashActivity) {
    if (activity.isFinishing || !PrivacyConsent.isAgreed()) return
    // Read by SystemDialogReceiver: a quit while this is set is reported as a quit during loading.
    activity.isWaitingForAd = true
    SplashActivity.awaitAdAndNavigate(activity)
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun SplashResumeCoroutine(activity: SplashActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { splashResumeCoroutine(activity) }

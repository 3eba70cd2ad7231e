package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import com.elteren.news.radar.ui.splash.SplashActivity

suspend fun splashStartCoroutine(activity: SplashActivity) {

    // Suspends until awaitAdAndNavigate returns, so this must run inside a coroutine.
    SplashActivity.awaitAdAndNavigate(activity)

}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun SplashStartCoroutine(activity: SplashActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { splashStartCoroutine(activity) }

package app.core

import com.elteren.news.radar.ui.splash.SplashActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Started in the animated splash's onCreate: each time the view model has loaded the resident feed
 * (FeedStartManager.loadFeed), SplashNewsLoader fills the two news cards with its next pair.
 */
suspend fun splashOnCreateCoroutine(activity: SplashActivity) {
    activity.viewModel.refreshTrigger.collect { refreshTime ->
        SplashNewsLoader(activity, null).also { it.tick = refreshTime }.invokeSuspend(Unit)
    }
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun SplashOnCreateCoroutine(activity: SplashActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { splashOnCreateCoroutine(activity) }

package app.core

import com.elteren.news.radar.ui.splash.SplashActivity

suspend fun splashStartCoroutine(activity: SplashActivity) {

    // Suspends until awaitAdAndNavigate returns, so this must run inside a coroutine.
    activity.awaitAdAndNavigate()

}

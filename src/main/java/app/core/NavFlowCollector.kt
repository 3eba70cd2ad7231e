package app.core

import com.elteren.news.radar.R
import com.elteren.news.radar.ui.main.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Shows the badges of the main view model on every bottom tab but notify (TabBadgeFlowCollector's). */
suspend fun navFlowCollector(activity: MainActivity) {
    activity.getMainModel().tabBadges.collect { badges ->
        for ((pageId, count) in badges) {
            if (pageId != R.id.page_notify) {
                activity.navHelper.showBadge(pageId, count)
            }
        }
    }
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun NavFlowCollector(activity: MainActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { navFlowCollector(activity) }

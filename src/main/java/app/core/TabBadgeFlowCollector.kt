package app.core

import com.elteren.news.radar.R
import com.elteren.news.radar.ui.main.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Shows the unread count of the notify tab as its badge, as the main view model holds it. */
suspend fun tabBadgeFlowCollector(activity: MainActivity) {
    activity.getMainModel().tabBadges
        .map { it[R.id.page_notify] ?: -1 }
        .distinctUntilChanged()
        .collect { count -> activity.navHelper.showBadge(R.id.page_notify, count) }
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun TabBadgeFlowCollector(activity: MainActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { tabBadgeFlowCollector(activity) }

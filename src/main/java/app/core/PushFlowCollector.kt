/*
 * One FlowCollector class serves two flows, chosen by kind. Kind 0 receives icon-launch events and
 * marks the feed queue ready, recording whether this is a repeat launch from the icon. Any other
 * kind receives news events; for matching codes it enables the queue and, only while MainActivity
 * shows the home tab, pauses the queue or preloads the next item.
 */
package app.core

import com.elteren.news.radar.R
import com.elteren.news.radar.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.flow.FlowCollector

class PushFlowCollector(
    val owner: NewsFeedQueue,
    val kind: Int
): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val event = value as IconEvent
                CallbackRegistry.listenerHub.info("isFromIcon=${event.isFromIcon}, isFirstFromIcon=${event.isFirstFromIcon}")
                // True only when opened from the icon and not the first such opening; e.g. first
                // icon launch gives false.
                owner.showing = event.isFromIcon && !event.isFirstFromIcon
                owner.ready = true
            }
            else -> {
                val event = value as NewsEvent
                // The listed codes and a null code share one path; any other code is ignored.
                when (event.code) {
                    "27552",
                    "27583",
                    "27545",
                    "27742",
                    "27671",
                    "27673",
                    "27672",
                    null -> {
                        // Enabled before the activity check, so it is set even when the home tab
                        // is not showing.
                        owner.enabled = true
                        val activity = owner.activity
                        if (activity is MainActivity && (activity.navHelper.binding.bottomNav as BottomNavigationView?)?.selectedItemId == R.id.page_home) {
                            // A not-interested action pauses the queue; any other action unpauses
                            // it and preloads the next item.
                            val notInterested = event.action == PushChannel2.NEWS_PUSH_NOT_INTERESTED
                            owner.paused = notInterested
                            if (!notInterested) {
                                owner.preloadNext()
                            }
                        }
                    }
                }
            }
        }
    }
}

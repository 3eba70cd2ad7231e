package app.core

import com.elteren.news.radar.ui.main.MainActivity

class MainActivityFlowCollector(
    private val activity: MainActivity
) {
    /**
     * Each ReactionReadMoreEvent goes to MainActivityEventCollector. The call suspends for as long
     * as collection runs.
     */
    suspend fun collect() {
        SharedEventBus.flowFor(ReactionReadMoreEvent::class.java)
            .collect(MainActivityEventCollector(activity, 4))
    }
}

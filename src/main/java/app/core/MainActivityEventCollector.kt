package app.core

import com.elteren.news.radar.R
import com.elteren.news.radar.ui.main.MainActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Events of the shared event bus that the main screen answers, picked by [kind]: 4 is a tap on
 * "read more" of a reaction ([ReactionReadMoreEvent]), which brings the home page (the news feed)
 * to the front, where the feed refreshes for it.
 */
class MainActivityEventCollector(private val activity: MainActivity, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            4 -> if (value is ReactionReadMoreEvent) activity.selectTab(R.id.page_home)
        }
    }
}

package app.core

import com.elteren.news.radar.R
import com.elteren.news.radar.ui.main.MainActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * The events the main screen answers, by where they come from ([kind]): 0 those of the main
 * model's event flow, 2 the [MainUiEvent]s of the shared event bus. An event names a bottom tab
 * (its page id, alone or as a [MainUiEvent]'s action): the tab is brought to the front, or, with a
 * Boolean payload, its badge is shown or hidden. Page ids the bottom menu lacks are ignored.
 */
class ActivityEventCollector(private val activity: MainActivity, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0, 2 -> when (value) {
                is MainUiEvent -> handle(value.action, value.payload)
                is Int -> handle(value, null)
                else -> Unit
            }
            else -> Unit
        }
    }

    private fun handle(pageId: Int, payload: Any?) {
        if (pageId !in PAGES) return
        if (payload is Boolean) {
            activity.updateBadge(pageId, payload)
        } else {
            activity.selectTab(pageId)
        }
    }

    private companion object {
        val PAGES = setOf(R.id.page_home, R.id.page_local, R.id.page_notify, R.id.page_me)
    }
}

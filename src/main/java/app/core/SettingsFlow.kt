package app.core

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.elteren.news.radar.R
import info.garlalix.news.model.News
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The main screen's view model: the badges of the bottom tabs, by tab id, with the convention -1
 * none, 0 a dot, more a count. NavFlowCollector and TabBadgeFlowCollector show them. [launch]
 * holds the extras of the intent that started the screen.
 */
class SettingsFlow(private val launch: SavedStateHandle) : ViewModel() {
    private val badges = MutableStateFlow<Map<Int, Int>>(emptyMap())

    val tabBadges = badges.asStateFlow()

    fun setTabBadge(pageId: Int, count: Int) {
        badges.value = badges.value + (pageId to count)
    }

    /** Loads the stored state: the count of unread notices on the notify tab. */
    fun loadState() {
        val count = (Analytics.prefs().getValue(-1, "notify_msg_count") as Number).toInt()
        setTabBadge(R.id.page_notify, if (count > 0) count else -1)
    }

    /** The badges by tab id, as the pages of a tab follow them. */
    val configData get() = tabBadges

    /**
     * Requests to the main screen (a tab's page id, or a [MainUiEvent]) that the screen follows
     * while it is shown; null until the first one.
     */
    val eventFlow = MutableValueFlow<Any?>(null)

    /** A tapped news push (referrer ordinal 4, its click reported as the "overview" page) or news widget story (14): its story opens on the summary page. */
    fun openAlertNews() {
        val news = launch.get<News>("news") ?: return
        NewsNotifier.startSummaryActivity(Analytics.appContext(), news, "push", true)
    }
}

/** The main view model under the name the intent handling (DelegateWrapper) uses. */
typealias MainModel = SettingsFlow

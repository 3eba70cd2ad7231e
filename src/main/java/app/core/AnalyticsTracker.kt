package app.core

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.event.control.EventController
import com.renrafen.lib.statistical.privacy.PrivacyManager

/**
 * The app's event controller for the analytics backends: events are allowed unless the user has
 * refused data collection.
 */
class AnalyticsTracker : EventController {
    override fun isAllowed(eventName: String?): Boolean {
        val context = GlobalConfig.getInstance().globalContext ?: return true
        return !PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(context)
    }

    companion object {
        /** A pool resetter that leaves instances as they are. */
        @JvmField
        val noOpCallback: FactoryObjectPool.Resetter = FactoryObjectPool.Resetter { }

        /** The app's tracker for an event with two named parameters, each of which must be given. */
        @JvmStatic
        fun tracker(first: Any?, firstName: String, second: Any?, secondName: String): AnalyticsTracker2 =
            EventTrackers.obtain(first, firstName, second, secondName)

        /**
         * The user's own words on why [comment] is reported (the last report reason): sent as the
         * report event of that comment; an empty text sends nothing.
         */
        @JvmStatic
        fun submitFeedback(context: android.content.Context, text: String, comment: info.garlalix.news.datasource.network.model.NetworkComment) {
            if (text.isBlank()) return
            Analytics.tracker().sendEvent(
                "comment_report_submit",
                "comment_id" to comment.id,
                "news_id" to comment.newsId,
                "reason" to text.trim()
            )
        }
    }

    /** The names of the ad events sent so far, each once. */
    val sentEventNames: MutableSet<String> = java.util.Collections.synchronizedSet(LinkedHashSet())
}

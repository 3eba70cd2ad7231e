package app.core

import com.elteren.news.radar.push.config.ShortTvEntity
import info.garlalix.news.model.News
import info.garlalix.weather.model.WeatherForecast

/*
 * Rows of the news lists whose taps ClickRouter handles, and the events those taps post.
 */

/** The card asking for notification access; [key] names the launcher that opens the settings. */
data class NotificationAccessCard(val key: String)

/** The comments shown under a news overview. */
data class CommentOverviewItem(val comments: List<CommentItem>)

/** A row whose tap runs [action]. */
class ActionItem(val action: () -> Unit)

/** The news a reply belongs to, shown above the replies. */
data class ReplyNewsItem(val news: News)

/** The row offered after a failed load; a tap runs [onRetry]. */
class RetryItem(val onRetry: () -> Unit)

/** A short TV banner, listed in [from]. */
data class ShortTvItem(val video: ShortTvEntity, val from: String)

/** The weather alert row at the head of a news list. */
data class WeatherAlertItem(val alert: WeatherForecast)

/** A related news row of the summary page, with the list ([source]) it is shown in. */
interface SummaryNewsItem {
    val source: String
}

/** Posted when a short TV card is closed. */
data class CardDismissedEvent(val video: ShortTvEntity)

/** Posted to bring the main page to its home tab; [tab] names a tab inside it, null for the first. */
data class HomeTabEvent(val tab: String?)

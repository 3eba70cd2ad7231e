/*
 * Routes clicks from many list rows through one listener type: onClick switches on the integer
 * type. Most branches cast the holder's binding or current item to the row kind that type expects.
 * A branch then forwards the click to another view, invokes a callback on the item, opens a screen
 * or URL, logs an analytics event or posts on the shared event bus. A type whose row does not
 * match makes the cast throw ClassCastException. Any value outside 0 to 22 falls to the weather
 * alert branch.
 */
package app.core

import android.app.Activity
import android.content.Intent
import android.view.View
import com.renrafen.lib.net.NetUtil
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.follow.FollowingActivity
import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.me.news.MeReadActivity

/**
 * Click listener shared by several list rows; [type] selects the action to run.
 */
class ClickRouter(
    val holder: DelegateViewHolder,
    val type: Int
) : View.OnClickListener {

    // Rows built with ad event tools always handle Taboola news clicks.
    constructor(holder: DelegateViewHolder, tools: AdEventTools) : this(holder, 21)

    override fun onClick(view: View) {
        when (type) {
            // Clicks the card's own action button so that button's listener does the work.
            0 -> (holder.binding as PromptCardBinding).actionButton.callOnClick()

            1 -> {
                Tracking.log(Analytics.tracker(), "noti_access_card_yes")
                // Records the card key first, then uses the same key to look up the launcher; a
                // missing launcher means nothing is launched.
                NotificationAccess.record((holder.item() as NotificationAccessCard).key)
                val launcher =
                    LauncherRegistry.launchers[(holder.item() as NotificationAccessCard).key] as ResultLauncher?
                launcher?.launch(NewsNotifier.createCheckBackIntent(holder.context))
            }

            2 -> DetailLauncher.openUrl(view.context, (holder.item() as ChannelItem).channel.website, true)

            3 -> (holder.binding as NewsCardBinding).moreButton.callOnClick()

            4 -> {
                // Only the first comment's news id is needed; an empty list does nothing.
                val comment = (holder.item() as CommentOverviewItem).comments.getOrNull(0) as CommentItem?
                if (comment != null) {
                    NewsActions.openComments(view.context, "overview_view_all", comment.newsId, null)
                }
            }

            5 -> NewsActions.openComments(
                view.context,
                "more_comments",
                (holder.item() as CommentItem).newsId,
                (holder.item() as CommentItem).comment.id
            )

            6 -> (holder.item() as ActionItem).action.invoke()

            7 -> {
                holder.item()!!
                throw ClassCastException()
            }

            8 -> {
                (holder.item() as ReplyNewsItem).news.needLoadNews = true
                NewsNotifier.startSummaryActivity(
                    holder.context,
                    (holder.item() as ReplyNewsItem).news,
                    "comment_replies",
                    false
                )
            }

            9 -> (holder.item() as FooterItem).onClick.invoke()

            // The retry callback runs only with network available; otherwise a no-network toast is
            // shown instead.
            10 -> if (NetUtil.isNetAvailable(holder.context)) {
                (holder.item() as RetryItem).onRetry.invoke()
            } else {
                Toasts.showNoNetwork(holder.context)
            }

            11 -> {
                // Counts every short TV open in the stored settings before opening the video.
                val count = Analytics.settings().shortTvClickCount
                Analytics.settings().shortTvClickCount = count + 1
                val item = holder.item() as ShortTvItem
                // An item from "overview" is reported as "banner"; any other source passes through
                // unchanged.
                val from = if (item.from == "overview") "banner" else item.from
                ShortTvLauncher.open(view.context, item.video, from)
            }

            12 -> {
                val item = holder.item() as ShortTvItem
                NewsAnalytics.trackCloseShortTvBanner(item.video.id, item.from)
                SharedEventBus.flowFor(CardDismissedEvent::class.java).post(CardDismissedEvent(item.video))
            }

            13 -> {
                val item = holder.item() as ShortTvItem
                // Same dismissal as type 12, but logged with video id 0 instead of the video's id.
                NewsAnalytics.trackCloseShortTvBanner(0L, item.from)
                SharedEventBus.flowFor(CardDismissedEvent::class.java).post(CardDismissedEvent(item.video))
            }

            14 -> {
                Analytics.tracker().logEvent("channel_discover_click", "from" to "home_yes")
                AppRoutines.openChannels(holder.context, "home_yes")
            }

            15 -> {
                val context = holder.context
                val intent = Intent(context, FollowingActivity::class.java)
                intent.putExtra("from", "homebar")
                context.startActivity(intent)
            }

            // Casts the context to Activity, so a holder outside an activity throws here.
            16 -> CommonUtils.openChannelDetail(holder.context as Activity, (holder.item() as ChannelItem).channel, "homebar")

            17 -> {
                // The event name depends on which screen hosts the row.
                if (holder.context is MeReadActivity) {
                    Tracking.log(Analytics.tracker(), "me_read_readNews")
                } else {
                    Tracking.log(Analytics.tracker(), "me_bookmark_readNews")
                }
                val context = holder.context
                context.startActivity(Intent(context, MainActivity::class.java))
                // Starts MainActivity, then posts a HomeTabEvent with null on the shared bus.
                SharedEventBus.flowFor(HomeTabEvent::class.java).post(HomeTabEvent(null))
            }

            // Same as type 10, but also logs "no_net_check" when offline.
            18, 20 -> if (NetUtil.isNetAvailable(holder.context)) {
                (holder.item() as RetryItem).onRetry.invoke()
            } else {
                Toasts.showNoNetwork(holder.context)
                Tracking.log(Analytics.tracker(), "no_net_check")
            }

            19 -> {
                val context = holder.context
                val netAvailable = NetUtil.isNetAvailable(context)
                // The button label decides the action: the discover text opens channels, any other
                // text retries.
                if ((holder.binding as EmptyStateBinding).actionText.text == holder.getString(R.string.discover)) {
                    if (netAvailable) {
                        Analytics.tracker().logEvent("channel_discover_click", "from" to "home_no")
                        AppRoutines.openChannels(view.context, "home_no")
                    } else {
                        Toasts.showNoNetwork(context)
                    }
                } else if (netAvailable) {
                    (holder.item() as RetryItem).onRetry.invoke()
                } else {
                    Toasts.showNoNetwork(context)
                }
            }

            21 -> {
                val type = (holder.item() as TaboolaNewsItem).news.type
                val placement = (holder.item() as TaboolaNewsItem).news.placement
                // The adapter position is logged as a string, together with the news type and
                // placement.
                val position = holder.bindingAdapterPosition
                Analytics.tracker().logEvent(
                    "taboola_news_click",
                    "type" to type,
                    "placement" to placement,
                    "position" to position.toString()
                )
                // Records the click before opening the news URL, with false here where type 2
                // passes true.
                NewsActions.recordClick((holder.item() as TaboolaNewsItem).news)
                DetailLauncher.openUrl(holder.context, (holder.item() as TaboolaNewsItem).news.newsUrl, false)
                val clicked = holder.item() as NewsListItem
                holder.bindingAdapterPosition
                // Passes the clicked item to DelayHelper.markClicked.
                DelayHelper.markClicked(clicked)
            }

            22 -> (holder.binding as EntryCardBinding).container.callOnClick()

            else -> {
                // Builds the alert intent from the item's warning forecast, with
                // AlertEntry.NEWS_HEAD as the entry.
                val intent = AlertIntents.create(
                    holder.context,
                    (holder.item() as WeatherAlertItem).alert.warningForecast,
                    null,
                    AlertEntry.NEWS_HEAD
                )
                holder.context.startActivity(intent)
            }
        }
    }
}

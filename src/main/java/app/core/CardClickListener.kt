/*
 * Turns clicks into one of eleven numbered actions (ids 0 to 10) plus a fallback. Each action
 * casts the three untyped constructor arguments and then builds and launches a screen intent,
 * records analytics, toggles a like, or goes through SummaryAdManager.tryShow. The weather cards
 * (ids 0, 3, 7 and 10) hand their intents to an IntentLauncher instead of starting them. The news
 * items log through NewsAnalytics before they navigate.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import info.garlalix.news.datasource.network.model.NotiComment
import info.garlalix.news.model.News
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.WarningForecast
import info.garlalix.weather.model.WeatherForecast
import info.garlalix.weather.ui.ui.alert.SmallAlertWidget
import info.garlalix.weather.ui.ui.daily.DailyForecastView
import info.garlalix.weather.ui.ui.daily.detail.DailyDetailActivity
import info.garlalix.weather.ui.ui.hourly.HourlyForecastView
import info.garlalix.weather.ui.ui.rain.RainPrecipitationCard

/**
 * Click listener shared by several cards and list items; [id] selects the action
 * and [first], [second] and [third] carry the objects that action works on.
 */
class CardClickListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val id: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The caller must pass objects of the types and in the order the id expects, because every
        // branch casts with as. A mismatch throws ClassCastException when the view is clicked, not
        // when the listener is built. For example, id 0 needs a DailyForecastView, a
        // WeatherForecast and an IntentLauncher.
        when (id) {
            0 -> {
                val dailyForecastView = first as DailyForecastView
                val weatherForecast = second as WeatherForecast
                val launcher = third as IntentLauncher
                val context = dailyForecastView.context
                val list = weatherForecast.dailyForecast
                val source: ReferrerDaily = ReferrerDaily.CARD_DAILY
                val intent = Intent(context, DailyDetailActivity::class.java)
                val bundle = Bundle()
                // The cast requires dailyForecast to already be an ArrayList. The list goes into a
                // Bundle, and that Bundle is stored under the same key, so the receiver must read
                // the Bundle extra first and then the list inside it.
                bundle.putParcelableArrayList("extra_day_forecast", list as ArrayList<DailyForecast>)
                intent.putExtra("extra_day_forecast", bundle)
                AppUtils3.putReferrerExtra(intent, source)
                launcher.launch(intent)
            }

            1 -> {
                val news = first as News
                val delegatingHolder = second as DelegatingHolder
                val viewHolder = third as DelegateViewHolder
                // Only video news reacts here, and the news passed in is used only for this check.
                // The tryShow call happens only when the holder's item is a SummaryHeaderItemState
                // whose news is not null.
                if (news.isVideo) {
                    val state = viewHolder.getItem() as SummaryItemState
                    viewHolder.bindingAdapterPosition
                    val headerState = state as? SummaryHeaderItemState
                    if (headerState != null) {
                        val headerNews = headerState.news
                        if (headerNews != null) {
                            // The target must be a SummaryActivity, because it is both the host
                            // passed to tryShow and the context of the NewsClickAction.
                            val activity = delegatingHolder.target as SummaryActivity
                            SummaryAdManager.instance.tryShow(
                                activity,
                                NewsClickAction(activity, headerNews, 1),
                                "s_read_full"
                            )
                        }
                    }
                }
            }

            2 -> {
                val viewHolder = first as DelegateViewHolder
                val news = second as News
                val context = third as Context?
                NewsAnalytics.trackNewsClick(news, (viewHolder.getItem() as SummaryNewsItem).source)
                // The click is tracked before navigation. Both calls read the source from the
                // holder's item, which must be a SummaryNewsItem. The third argument must be a
                // non-null Context, or the !! throws.
                NewsNotifier.startSummaryActivity(context!!, news, (viewHolder.getItem() as SummaryNewsItem).source, false)
            }

            3 -> {
                val hourlyForecastView = first as HourlyForecastView
                val weatherForecast = second as WeatherForecast
                val launcher = third as IntentLauncher
                // The intent comes from HourlyIntents.buildIntent with the hourly list and the
                // CARD_HOURLY referrer, using the view's context.
                launcher.launch(
                    HourlyIntents.buildIntent(
                        hourlyForecastView.context,
                        weatherForecast.hourlyForecast,
                        ReferrerHourly.CARD_HOURLY
                    )
                )
            }

            4 -> {
                val newsListItem = first as NewsListItem
                val context = second as Context
                val news = third as News
                NewsAnalytics.trackNewsReport(newsListItem.action)
                // The report is tracked first, and the same item action is then passed to the
                // dialog.
                NewsMoreDialog(context, news, newsListItem.action).show()
            }

            5 -> {
                val newsListItem = first as NewsListItem
                val news = second as News
                val textView = third as AppCompatTextView
                NewsAnalytics.trackNewsLike(newsListItem.action)
                // null is passed where id 8 passes "related" as the last argument of toggleLike.
                AppUtils.toggleLike(textView, news, null)
            }

            6 -> {
                val multiValueWrapper = first as MultiValueWrapper
                val viewHolder = second as DelegateViewHolder
                val notiComment = third as NotiComment
                // The comment item at the holder's current adapter position is handled first,
                // whether or not navigation follows.
                multiValueWrapper.getCommentFromList(
                    viewHolder.getItem() as NotiCommentItem,
                    viewHolder.bindingAdapterPosition
                )
                // Only a numeric newsId opens the summary. For example, "123" becomes 123L, while
                // a non-numeric id gives null and the click ends after the list handling.
                val longOrNull = notiComment.newsId.toLongOrNull()
                if (longOrNull != null) {
                    val news = News.fromDetailFeed(longOrNull, notiComment.bigImageSrc, notiComment.newsTitle)
                    // The News is built only from the id, image and title, and it is flagged with
                    // needLoadNews before it is opened with the source "noti_reaction".
                    news.needLoadNews = true
                    NewsNotifier.startSummaryActivity(viewHolder.context, news, "noti_reaction", false)
                }
            }

            7 -> {
                val rainPrecipitationCard = first as RainPrecipitationCard
                val list = second as List<*>?
                val launcher = third as IntentLauncher?
                val intent = HourlyIntents.buildIntent(rainPrecipitationCard.context, list, ReferrerHourly.CARD_RAIN)
                // The launcher may be null, in which case the intent is built but nothing is
                // launched.
                launcher?.launch(intent)
            }

            8 -> {
                val viewHolder = first as DelegateViewHolder
                val news = second as News
                val summaryNewsHolder = third as SummaryNewsHolder
                // The item's source is tracked first, and the like is then toggled on the holder's
                // tvLike view with "related".
                NewsAnalytics.trackNewsLike((viewHolder.getItem() as SummaryNewsItem).source)
                AppUtils.toggleLike(summaryNewsHolder.tvLike, news, "related")
            }

            9 -> {
                val viewHolder = first as DelegateViewHolder
                val news = second as News
                val callback = third as ClickNewsCallback
                NewsAnalytics.trackNewsClick(news, (viewHolder.getItem() as SummaryNewsItem).source)
                val activity = ActivityTracker2.currentActivity()
                // tryShow takes an activity, so when none is current the callback is called
                // directly with false. Otherwise tryShow receives the callback together with the
                // placement "s_click_news".
                if (activity == null) {
                    callback.onClick(false)
                } else {
                    SummaryAdManager.instance.tryShow(activity, callback, "s_click_news")
                }
            }

            10 -> {
                val smallAlertWidget = first as SmallAlertWidget
                val warningForecast = second as WarningForecast
                val launcher = third as IntentLauncher
                // The alert intent is built with null as its third argument and
                // DelayHelper.WEATHER, then passed to the launcher.
                launcher.launch(
                    AlertIntents.buildIntent(smallAlertWidget.context, warningForecast, null, DelayHelper.WEATHER)
                )
            }

            else -> {
                // Any id outside 0 to 10 lands here. It forwards the three cast arguments and the
                // clicked view, which no numbered branch uses.
                com.applovin.impl.s1.T(
                    first as com.applovin.impl.s1,
                    second as Activity,
                    third as com.applovin.impl.sdk.j,
                    view
                )
            }
        }
    }
}

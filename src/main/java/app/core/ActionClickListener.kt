/*
 * Routes clicks from many screens through one listener. The kind picks a branch, and the two
 * untyped fields, dialog and list, are cast to whatever that branch expects, so a mismatched kind
 * and payload fails with a ClassCastException at click time. Most branches read the bound item
 * from a view holder and pass it, with the adapter position, to a listener or adapter. Others run
 * searches, submit feedback or reports, toggle likes or bookmarks, open news or weather, or change
 * a test setting. Kinds 0 to 25 each have their own branch, and any other value opens a news
 * summary from the weather screen.
 */
package app.core

import app.core.LogcatAdapter as LeadingListener
import android.app.KeyguardManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.anythink.core.api.IATAdvertiserInfoOperate
import com.elteren.news.radar.R
import com.elteren.news.radar.push.lock_screen.ScreenMorningActivity
import com.elteren.news.radar.ui.home.comment.CommentActivity
import com.elteren.news.radar.ui.me.AboutActivity
import com.elteren.news.radar.ui.test.TestActivity
import info.garlalix.news.model.News
import info.garlalix.weather.model.WarningForecast
import java.util.Locale
import app.core.ChannelClickListener as ClickListener

/**
 * The dialog and list fields carry the branch's two collaborators. Their types change with kind,
 * so they must be built together with the matching kind.
 */
class ActionClickListener(
    val kind: Int,
    val dialog: Any?,
    val list: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = dialog as AboutActivity
                val binding = list as DialogFontSizeBinding
                // Copies the text currently shown in the binding's text view to the clipboard,
                // using the activity as the context.
                ClipboardHelper.copyText(activity, (binding.textView as TextView).text.toString())
            }
            1 -> {
                val holder = dialog as BindingContext
                val delegate = list as DelegatingHolder
                // Clicks are ignored while a follow request for the item is still loading.
                // Otherwise the follow state is flipped, so an item that is already followed is
                // sent with false.
                if (!(holder.item() as FeedItemState).data.isLoading) {
                    delegate.toggleFollow(
                        holder.item() as ListItem,
                        holder.bindingAdapterPosition,
                        !(holder.item() as FeedItemState).data.isFollow
                    )
                }
            }
            2 -> {
                val holder = dialog as BindingContext
                val action = list as Function2Action
                // Only top-pinned locations log the click event with their city name. Every
                // location is then passed to the action, together with the whole item.
                if ((holder.item() as LocationUiState).isTop) {
                    val cityName = (holder.item() as LocationUiState).location.cityName
                    Analytics.logger().logEvent("loc_top_click", "city_name" to cityName)
                }
                action.invoke((holder.item() as LocationUiState).location, holder.item())
            }
            3 -> {
                val binding = dialog as CommentBinding3
                val activity = list as CommentActivity
                val etComment = binding.etComment as AppCompatEditText
                val hint = etComment.hint
                // A non-empty hint clears any text already typed in the comment field before the
                // hint is reset.
                if (hint != null && hint.length != 0) {
                    etComment.setText("")
                }
                val replyName = activity.replyName
                // When a reply name is set, the hint is rebuilt from the view model's reply user
                // and is left as it was if that user is null. Without a reply name, both the hint
                // and the reply target are cleared. The keyboard opens in either case.
                if (replyName != null && replyName.length != 0) {
                    val value = activity.viewModel.replyUser.value as String?
                    if (value != null) {
                        etComment.hint = CommentActivity.toReplyHint(value)
                    }
                } else {
                    etComment.hint = ""
                    activity.viewModel.replyTarget = null
                }
                KeyboardUtils.showKeyboard(activity, etComment)
            }
            4 -> {
                val adapter = dialog as CallbackAdapter
                val holder = list as BindingContext
                adapter.onItemClick(holder.item() as ListItem, holder.bindingAdapterPosition)
            }
            5 -> {
                val listener = dialog as ClickListener
                val holder = list as BindingContext
                // The channel item comes from the view's tag, not the holder. A missing tag or an
                // item of type 1 ignores the click. The logged name is lower-cased with the root
                // locale so that it does not change with the device language.
                val newsItem = view.tag as? FeedItemN
                if (newsItem != null && newsItem.type != 1) {
                    val name = newsItem.name.lowercase(Locale.ROOT)
                    Analytics.logger().logEvent("channel_sort_click", "name" to name)
                    listener.onItemClick(newsItem, holder.bindingAdapterPosition)
                }
            }
            6 -> {
                val action = dialog as Function2Action
                val holder = list as BindingContext
                action.invoke((holder.item() as PageStateHolder).data, holder.item())
            }
            7 -> {
                val news = dialog as News
                val binding = list as SummaryInteractiveBinding
                // Records an overview click, then toggles the like on the news using the like view
                // in the binding.
                NewsAnalytics.trackClick("overview")
                AppUtils.toggleLike(binding.interactiveView.tvLike, news, null)
            }
            8 -> {
                val listener = dialog as InterestListener
                val holder = list as BindingContext
                listener.onItemClick(holder.item() as ListItem, holder.bindingAdapterPosition)
            }
            9 -> {
                // Passes both payloads and the clicked view, unchanged, to the static handler.
                com.inmobi.media.L7.a(dialog as com.inmobi.media.L7, list as com.inmobi.media.l7, view)
            }
            10 -> {
                val listener = dialog as LeadingListener
                val holder = list as ItemViewHolder2
                // The whole UI state held by the view holder is passed to the listener's click
                // function.
                listener.onItemClicked.invoke(holder.itemUiState)
            }
            11 -> {
                val holder = dialog as BindingContext
                val listener = list as InterestListener
                // Unread cards are marked read before the listener sees the click. Cards that are
                // already read skip that step.
                if (!(holder.item() as NewsCard).isRead) {
                    AppHelper.markRead(holder.context, holder.item() as NewsCard)
                }
                listener.onItemClick(holder.item() as ListItem, holder.bindingAdapterPosition)
            }
            12 -> {
                val editText = dialog as EditText
                val fragment = list as NewsResultFragment
                // The non-null assertion throws if the field's text is null. An empty query starts
                // no search.
                val query: CharSequence = editText.text!!
                if (query.length > 0) {
                    fragment.viewModel().search(query.toString())
                }
            }
            13 -> {
                val item = dialog as NewsListItem
                val news = list as News
                VolleyUtils.openNews(view.context, item.source(), news, null)
            }
            14 -> {
                val editText = dialog as EditText
                val feedView = list as FeedViewB
                val query: CharSequence = editText.text!!
                // Same rule as the results fragment branch: only a non-empty query reaches the
                // feed view's search.
                if (query.length > 0) {
                    feedView.viewModel().search(query.toString())
                }
            }
            15 -> {
                val binding = dialog as CommentBinding2
                val result = list as AdResult2
                val recyclerView = binding.primaryView as RecyclerView
                // Scrolls the list to the top, selects index 0 on the result, and records a
                // refresh for the feed's current channel.
                ScrollUtils.scrollToTop(recyclerView)
                result.select(0)
                NewsAnalytics.trackRefresh((result.feedModel as NewsFeedViewModel).currentChannel())
            }
            16 -> {
                val reasonDialog = dialog as CommentReasonDialog
                val binding = list as ActivityFollowingBinding
                // The dialog is dismissed first, but its context and comment are still read
                // afterwards to submit the typed feedback.
                reasonDialog.dismiss()
                AnalyticsTracker.submitFeedback(
                    reasonDialog.context,
                    (binding.editText as AppCompatEditText).text.toString(),
                    reasonDialog.comment
                )
            }
            17 -> {
                val adapter = dialog as RegionListAdapter
                val holder = list as BindingContext
                adapter.onItemClick(holder.item() as DiffItem, holder.bindingAdapterPosition)
            }
            18 -> {
                (dialog as IATAdvertiserInfoOperate).showAdvertiserInfoDialog(list as TextView, true)
            }
            19 -> {
                val binding = dialog as ActivityFollowingBinding
                val reportDialog = list as CommentDialog
                // The content is trimmed before it is logged and sent, so input made only of
                // whitespace goes out as an empty string. The dialog's extra must be a String, or
                // the cast throws.
                val content = (binding.editText as AppCompatEditText).text.toString().trim()
                val from = reportDialog.extra as String
                Analytics.logger().logEvent("news_report_submit", "from" to from, "content" to content)
                val news = reportDialog.data as News
                PushNotifier.sendFeedback(news.id, news.sourceId, "news_feedback", content)
                Toast.makeText(reportDialog.context, R.string.submit_success, Toast.LENGTH_SHORT).show()
                reportDialog.dismiss()
            }
            20 -> {
                val activity = dialog as ScreenMorningActivity
                val news = list as News
                // The lock-screen flags are set before the keyguard request. The push intent
                // reuses the extras the lock-screen activity was started with, and push_id falls
                // back to 0 when it is absent.
                AppState.openedFromLockScreen = true
                activity.morningType = "news"
                activity.shouldSendDismissBroadcast = false
                val intent = PushIntentFactory.createIntent(
                    activity,
                    PushChannel2.NEWS_BRIEF_PUSH,
                    news,
                    activity.intent.getIntExtra("push_id", 0),
                    activity.intent.getStringExtra("push_type"),
                    null,
                    null,
                    activity.intent.getStringExtra("scene")
                )
                intent.putExtra("is_lock_screen", true)
                val keyguardManager = activity.getSystemService("keyguard") as KeyguardManager
                // The intent is not started here. It is handed to the keyguard dismiss callback,
                // so opening the news depends on how that request resolves.
                keyguardManager.requestDismissKeyguard(activity, DismissKeyguardCallback(activity, intent))
            }
            21 -> {
                val editText = dialog as EditText
                val wrapper = list as MultiTypeWrapper
                val query: CharSequence = editText.text!!
                if (query.length > 0) {
                    val text = query.toString()
                    // Wrappers of kind 20 search through the results fragment, and every other
                    // kind searches through the feed view. For example, a wrapper of kind 3 uses
                    // FeedViewB.
                    when (wrapper.kind) {
                        20 -> {
                            (wrapper.delegate as NewsResultFragment).viewModel().search(text)
                        }
                        else -> {
                            (wrapper.delegate as FeedViewB).viewModel().search(text)
                        }
                    }
                }
            }
            22 -> {
                val popup = dialog as SummaryMorePopup
                val binding = list as CommentBinding2
                val news = popup.news
                val tvBookmark = binding.primaryView as AppCompatTextView
                // The bookmark flag and icon change at once on the main thread. The coroutine
                // launched next runs in the app scope on the io dispatcher, with the news and the
                // text view, and the popup closes without waiting for it.
                news.isBookmark = !news.isBookmark
                tvBookmark.setCompoundDrawablesWithIntrinsicBounds(
                    if (news.isBookmark) R.drawable.ic_bookmark_selected else R.drawable.ic_bookmark,
                    0, 0, 0
                )
                CoroutineLauncher.launch(
                    Analytics.appScope,
                    AppDispatchers.io,
                    block = BookmarkClickCoroutine(news, tvBookmark, null)
                )
                popup.dismiss()
            }
            23 -> {
                val holder = dialog as BindingContext
                val tools = list as AdEventTools
                // The trending item's data is mapped to a News object and opened with the
                // home_trending source.
                val news = NewsMapper.toNews((holder.item() as TaboolaNewsItem).data)
                tools.openNews(holder.context, news, "home_trending")
            }
            24 -> {
                val binding = dialog as DialogFontSizeBinding
                val activity = list as TestActivity
                val count = (binding.textView as EditText).text.toString().toIntOrNull()
                if (count != null) {
                    // Only whole numbers from 0 through 120 are stored as the test delay. For
                    // example, 150 shows the second toast, and text such as abc parses to null and
                    // does nothing.
                    if (count >= 0 && count < 121) {
                        Analytics.settings().testDelay = count
                        Toast.makeText(activity, "\u8bbe\u7f6e\u6210\u529f", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(activity, "\u4e0d\u5728\u533a\u95f4\u8303\u56f4\u5185", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            25 -> {
                val forecast = dialog as WarningForecast
                val holder = list as BindingContext
                val hasWarning = WarningUtils.hasWarning(forecast)
                val referrer = Referrer.LOCAL
                // The warning flag is sent as "true" or "false". The from value is "LOCAL"
                // lower-cased with the root locale, which gives "local".
                WeatherEvents.log(
                    WeatherServices.analytics(),
                    "local_weather_click",
                    "warning" to hasWarning.toString(),
                    "from" to "LOCAL".lowercase(Locale.ROOT)
                )
                AppHelper.openWeather(
                    view.context,
                    (holder.item() as LocalWeatherItem).location,
                    referrer,
                    Analytics.settings().weatherUnit()
                )
            }
            else -> {
                val screen = dialog as WeatherNewsScreen
                val news = list as News
                WeatherServices.analytics()
                NewsAnalytics.trackNewsOpen(news, "weather")
                // Records the news open with the weather source, then launches the summary screen
                // through the screen's result launcher.
                screen.launchSummary.launch(SummaryIntents.create(screen.activity, news, "weather"))
            }
        }
    }
}

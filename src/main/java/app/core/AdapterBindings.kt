/*
 * Acts as a single Function1 whose behaviour is chosen by the integer clazz, so one class serves
 * many unrelated callbacks: wiring listeners and consumers onto o4 holders for feed, comment,
 * location and item rows, filling notification channel specs, judging whether a cached ad must be
 * dropped, filtering channels by country, and small string conversions. Each call casts p1 to the
 * type its branch expects, so the wrong argument for a given clazz fails with a
 * ClassCastException. Branches that only wire or configure return Unit; the rest return a Boolean,
 * a String or a new object. The AdCache2 constructor just fixes clazz to 1.
 */
package app.core

import android.os.SystemClock
import android.text.TextUtils
import com.elteren.news.radar.push.config.TaboolaConfig
import info.garlalix.news.model.RemoteNewsBean
import info.garlalix.utils.R
import java.util.concurrent.TimeUnit
import app.core.ID
import app.core.iD
import app.core.lj0
import app.core.o4

/**
 * 按 clazz 分派处理逻辑的 Function1
 **/
class AdapterBindings(val clazz: Int) : Function1<Any?, Any?> {

    /**
     * 广告缓存对象过滤条件builer.
     */
    constructor(cache: AdCache2) : this(1)

    override fun invoke(p1: Any?): Any? {
        // Any clazz not matched below, including negative values and values from 29 up, falls to
        // the else branch and expects an o4 holder.
        return when (clazz) {
            0 -> {
                // The holder's b is cast to HeaderActionsBinding; ClickRouter codes 0 and 1 tell
                // the left and right actions apart.
                val holder = p1 as o4<*, *>
                (holder.b as HeaderActionsBinding).leftAction.setOnClickListener(ClickRouter(holder, 0))
                (holder.b as HeaderActionsBinding).rightAction.setOnClickListener(ClickRouter(holder, 1))
                holder.a(FeedViewStateConsumer(holder, 0))
                Unit
            }
            1 -> {
                val asCache = p1 as AdController2
                // Age of the cached ad in whole minutes on the elapsed-realtime clock, so
                // wall-clock changes do not affect it; toMinutes truncates, so 59 seconds counts
                // as 0.
                val passTime = TimeUnit.MILLISECONDS.toMinutes(
                    SystemClock.elapsedRealtime() - asCache.loadRecord.loadedAt
                )
                lj0.h0()
                val validTimeValue = lj0.R().c("lib_ad_valid_time")
                // The configured lifetime is used only when the value's a equals 2, otherwise 30
                // minutes; with that default, an ad loaded 45 minutes ago gives 45 < 30 false and
                // is unusable.
                val valid = if (validTimeValue.a == 2) validTimeValue.c() else 30L
                // An ad that is not a LoadableAd counts as not loaded, so it can never be usable.
                val loadValid = if (asCache is LoadableAd) asCache.isLoaded() else false
                val usable = passTime < valid && loadValid
                // An unusable ad is destroyed here, before the caller drops it, and the removal is
                // logged.
                if (!usable) {
                    asCache.destroy()
                    AdCache2.log("removeIfInvalid # $asCache")
                }
                // Returns the negation, so true means the ad was destroyed and should be removed.
                !usable
            }
            2 -> {
                val refreshViewHolder = p1 as ID
                refreshViewHolder.a(if (NewsUtils.isEnabled()) 0L else 21600L)
                Unit
            }
            3 -> {
                val keywords = p1 as List<*>
                // Joins the elements with commas and no spaces, each via toString, so ["a", "b"]
                // gives "a,b".
                keywords.joinToString(",")
            }
            4 -> {
                val channel = p1 as NotificationChannelBuilder
                // Branches 4 to 9 each fill the same spec with a fixed id; only the resident
                // channel hides its badge, the five others show it.
                channel.spec.showBadge = false
                channel.spec.id = "resident"
                Unit
            }
            5 -> {
                val channel = p1 as NotificationChannelBuilder
                channel.spec.id = "mute"
                channel.spec.showBadge = true
                Unit
            }
            6 -> {
                val channel = p1 as NotificationChannelBuilder
                channel.spec.id = "sound"
                channel.spec.showBadge = true
                Unit
            }
            7 -> {
                val channel = p1 as NotificationChannelBuilder
                channel.spec.id = "vibration"
                channel.spec.showBadge = true
                Unit
            }
            8 -> {
                val channel = p1 as NotificationChannelBuilder
                channel.spec.id = "sound_and_vibration"
                channel.spec.showBadge = true
                Unit
            }
            9 -> {
                val channel = p1 as NotificationChannelBuilder
                channel.spec.id = "sound_and_vibration_high"
                channel.spec.showBadge = true
                Unit
            }
            10 -> {
                val commentViewHolder = p1 as o4<*, *>
                val addCommentBinding = commentViewHolder.b as CommentSummaryBinding
                // ClickRouter codes 3 and 4 separate taps on the input and on the count;
                // CommentClickAction code 9 is wrapped in an ItemBinder of kind 1 and passed to
                // the holder's a.
                addCommentBinding.commentInput.setOnClickListener(ClickRouter(commentViewHolder, 3))
                addCommentBinding.commentCount.setOnClickListener(ClickRouter(commentViewHolder, 4))
                val function = CommentClickAction(commentViewHolder, 9)
                commentViewHolder.a(ItemBinder(1, commentViewHolder, function))
                Unit
            }
            11 -> {
                // Clazz 11, 13 and 19 ignore p1 and return Unit.
                Unit
            }
            12 -> {
                val commentViewHolder = p1 as o4<*, *>
                val addCommentBinding = commentViewHolder.b as CommentErrorBinding
                addCommentBinding.retryButton.setOnClickListener(ClickRouter(commentViewHolder, 6))
                commentViewHolder.a(FeedViewStateConsumer(commentViewHolder, 2))
                Unit
            }
            13 -> {
                Unit
            }
            14 -> {
                val commentViewHolder = p1 as o4<*, *>
                val addCommentBinding = commentViewHolder.b as CommentSummaryNoCommentBinding
                addCommentBinding.writeCommentButton.setOnClickListener(ClickRouter(commentViewHolder, 7))
                Unit
            }
            15 -> {
                val commentViewHolder = p1 as o4<*, *>
                // The drawable is built from the holder's d with 14 and 0f, created once per call
                // and passed to NewsRowBinder with the holder.
                val greyRoundDrawable = RoundedIconDrawable(commentViewHolder.d, 14, 0f)
                val addCommentBinding = commentViewHolder.b as CommentReplyNewsBinding
                addCommentBinding.newsContainer.setOnClickListener(ClickRouter(commentViewHolder, 8))
                commentViewHolder.a(NewsRowBinder(commentViewHolder, greyRoundDrawable, 0))
                Unit
            }
            16 -> {
                // FlowMapper mode 2 uses this branch as the removeAll predicate, so returning true
                // drops the channel.
                val channelWrapper = p1 as Preferences
                UtilConfigHolder.utilConfig
                // Starts from the factory default; the remote value replaces it only when its a is
                // non-zero, its text is non-empty and it parses into a non-null config.
                var config: Any? = TaboolaConfig.FACTORY.value
                val remoteValue = RemoteConfigHelper.getValue("getInstance(...)", "zn_taboola_config")
                if (remoteValue.a != 0) {
                    try {
                        val raw = remoteValue.d()
                        if (!TextUtils.isEmpty(raw)) {
                            val json = remoteValue.d()
                            // A parse failure passes the raw JSON under "content" and the
                            // exception to iD.a(), then yields null so the default is kept.
                            val parsed: Any? = try {
                                JsonConfig.moshi.adapter(TaboolaConfig::class.java).fromJson(json)
                            } catch (e: Exception) {
                                iD.a().c("content", json)
                                iD.a().b(e)
                                e.printStackTrace()
                                null
                            }
                            if (parsed != null) {
                                config = parsed
                            }
                        }
                    } catch (e: Exception) {
                        // Any other failure while reading the remote value is only logged, and the
                        // default config stays in use.
                        RemoteConfigHelper.logError(e)
                    }
                }
                // Support is checked by looking up the current country code from settings in the
                // config's support list.
                val taboolaConfig = config as TaboolaConfig
                val supported = taboolaConfig.support.contains(Analytics.settings().countryCode())
                // Returns true (the channel is left out) only for the "Trending" key, and only where
                // the country is not supported.
                !supported && channelWrapper.key == "Trending"
            }
            17 -> {
                val holder = p1 as o4<*, *>
                val topicGuideBinding = holder.b as LocationEmptyBinding
                // FeedbackClickListener codes 0 and 1 separate cancel and confirm;
                // InputTextWatcher uses code 2 on the same binding.
                topicGuideBinding.cancelButton.setOnClickListener(FeedbackClickListener(topicGuideBinding, 0))
                val editText = topicGuideBinding.inputEdit
                val context = editText.context
                // The input gets a gray rounded-rectangle background whose corner radius is the
                // dp_4 dimension in pixels.
                val background = AppUtils3.createUniformRoundRect(
                    context, R.color.gray_F3F3F5,
                    CoroutineLauncher.dimenPx(R.dimen.dp_4)
                )
                editText.background = background
                topicGuideBinding.confirmButton.setOnClickListener(FeedbackClickListener(topicGuideBinding, 1))
                editText.addTextChangedListener(InputTextWatcher(topicGuideBinding, 2))
                Unit
            }
            18 -> {
                val holder = p1 as o4<*, *>
                val albumBinding = holder.b as ItemBinding
                // Branches 18 and 21 differ only in the ClickRouter code, 9 or 10, given to the
                // action view.
                albumBinding.actionView.setOnClickListener(ClickRouter(holder, 9))
                Unit
            }
            19 -> {
                Unit
            }
            20 -> {
                // Ignores p1 and returns a new LocationViewModel on each call, built from the
                // application and the location service.
                LocationViewModel(Analytics.application(), Analytics.locationService())
            }
            21 -> {
                val holder = p1 as o4<*, *>
                val albumBinding = holder.b as ItemBinding
                albumBinding.actionView.setOnClickListener(ClickRouter(holder, 10))
                Unit
            }
            22 -> {
                Analytics.settings().countryCode()
            }
            23 -> {
                val newsBean = p1 as RemoteNewsBean
                // Builds a composite key, for example sid 3 and newsId 42 give "3:42".
                newsBean.sid.toString() + ":" + newsBean.newsId
            }
            24 -> {
                Analytics.tracker().logEvent("login_page_back")
                Unit
            }
            25 -> {
                val holder = p1 as o4<*, *>
                val adBinding = holder.b as ItemBinding
                // Unlike the other branches, this listener gets no holder, only code 6.
                adBinding.actionView.setOnClickListener(ClickActionListener(6))
                holder.a(FeedViewStateConsumer(holder, 3))
                Unit
            }
            26 -> {
                val holder = p1 as o4<*, *>
                // Only attaches FeedViewStateConsumer code 4; no click listener is set.
                holder.a(FeedViewStateConsumer(holder, 4))
                Unit
            }
            27 -> {
                val holder = p1 as o4<*, *>
                val newsBinding = holder.b as NewsBinding
                newsBinding.newsView.setOnClickListener(ClickRouter(holder, 11))
                holder.a(FeedViewStateConsumer(holder, 5))
                Unit
            }
            28 -> {
                val text = p1 as String
                // Removes leading and trailing whitespace, so "  hi " becomes "hi".
                text.trim().toString()
            }
            else -> {
                val holder = p1 as o4<*, *>
                holder.a(FeedViewStateConsumer(holder, 9))
                Unit
            }
        }
    }

}

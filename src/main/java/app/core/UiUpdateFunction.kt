/*
 * A single one-argument function whose behaviour is picked by an integer kind, covering
 * comment-bar visibility, comment view-model creation, weather push intents, and binding of
 * empty-state and news list items. invoke casts the three constructor values to the types its
 * branch expects, so a mismatched kind and value set fails with a cast exception. Branches 2 and 3
 * write a digest of the pushed content into weather settings before returning an Intent. Branch 7
 * and the default branch load images either through a request carrying a User-Agent header or
 * through a launched coroutine. Most branches return Unit.
 */
package app.core

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.NetUtil
import com.elteren.news.radar.R
import com.elteren.news.radar.push.TempForecastData
import com.elteren.news.radar.push.WarningData
import com.elteren.news.radar.ui.home.comment.CommentActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import info.garlalix.news.model.News
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.model.HourlyForecast
import kotlin.jvm.internal.Ref
import coil.transform.RoundedCornersTransformation

/**
 * Shared callback; [kind] selects which branch runs on the three captured values.
 */
class UiUpdateFunction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Kinds 0 through 7 each have a branch, and every other kind falls through to the news-card
     * branch at the end.
     */
    override fun invoke(value: Any?): Any? {
        val kind = this.kind
        // Read once up front, but only the image-loading fallbacks in kind 7 and the default
        // branch use it as a launch scope.
        val dispatcher = CoroutineDispatchers.INSTANCE
        val third = this.third
        val second = this.second
        val first = this.first
        when (kind) {
            0 -> {
                val ref = first as Ref.BooleanRef
                val binding = second as CommentBinding3
                val activity = third as CommentActivity
                val active = value as Boolean
                val defaultValue = CommentActivity.DEFAULT_VALUE
                // The first inactive notification is ignored.
                if (ref.element && !active) {
                    return Unit
                }
                // Clearing the flag means every later notification, active or not, updates the
                // layouts.
                ref.element = false
                val writeLayout = binding.layoutWriteComment
                // The write bar is shown only when inactive, and then only if there is no reply
                // target or the view model reports comments; with replyName "x" and hasComments()
                // false it stays hidden.
                val showWrite = if (!active) {
                    val replyName = activity.replyName
                    if (replyName != null && replyName.length != 0) activity.viewModel.hasComments() else true
                } else {
                    false
                }
                writeLayout.visibility = if (showWrite) 0 else 8
                val sendLayout = binding.layoutCommentSend
                // The send bar mirrors this for the active state: an empty replyName shows it, and
                // a non-empty one defers to hasComments(). Because one bar needs active and the
                // other needs inactive, at most one is shown.
                val showSend = if (active) {
                    val replyName = activity.replyName
                    if (replyName == null || replyName.length == 0) true else activity.viewModel.hasComments()
                } else {
                    false
                }
                sendLayout.visibility = if (showSend) 0 else 8
                return Unit
            }
            1 -> {
                val text = first as String
                val news = second as News
                val extraText = third as String
                // Returns a new view model built from the three captured values and ignores the
                // incoming value.
                return CommentViewModel(text, news, extraText)
            }
            2 -> {
                val warningData = first as TempWarningData
                val sender = second as WeatherPushSender
                val scene = third as PushScene
                val warning = value as WarningData
                // Remember which warning was pushed last.
                val contentKey = DelayHelper.digest(
                    warningData.lat.toString() + "," + warningData.lon.toString() + "," + warningData.warning.text
                )
                // The key joins latitude, longitude and warning text with commas before digesting,
                // so the stored value reflects all three.
                val settings = WeatherServices.settings()
                settings.weatherWarningContent = contentKey
                val globalContext = GlobalConfig.getInstance().globalContext
                val pushType = sender.channel
                val sceneName = scene.name
                val channel = PushChannel2.WEATHER_WARNING_PUSH
                // Opens the splash screen, carrying the referrer extra, an optional push type,
                // push id 3, the warning in a Bundle under extra_warning, and the scene name.
                val intent = Intent(globalContext, SplashActivity::class.java)
                AppUtils3.putReferrerExtra(intent, channel)
                if (globalContext !is Activity) {
                    intent.addFlags(268435456)
                }
                // push_type is left out entirely when the sender has no channel.
                if (pushType != null) {
                    intent.putExtra("push_type", pushType)
                }
                intent.putExtra("push_id", 3)
                val bundle = Bundle()
                bundle.putParcelable("extra_warning", warning)
                val unit = Unit
                intent.putExtra("extra_warning", bundle)
                intent.putExtra("scene", sceneName)
                return intent
            }
            3 -> {
                val forecastData = first as TempForecastData
                val sender = second as WeatherPushSender
                val scene = third as PushScene
                val hourly = value as List<*>
                // Remember which forecast was pushed last.
                val contentKey = DelayHelper.digest(
                    forecastData.lat.toString() + "," + forecastData.lon.toString() + "," +
                        (forecastData.hourlyForecast[forecastData.tomorrowIndex] as HourlyForecast).forecastNumber
                )
                // The forecast key uses the forecastNumber of the hourly entry at tomorrowIndex,
                // so tomorrowIndex must lie within hourlyForecast or the lookup throws.
                val settings = WeatherServices.settings()
                settings.weatherForecastContent = contentKey
                val globalContext = GlobalConfig.getInstance().globalContext
                val pushType = sender.channel
                val sceneName = scene.name
                val channel = PushChannel2.WEATHER_FORECAST_PUSH
                // Builds the same launch intent as kind 2, but with push id 4 and the hourly list
                // in a Bundle under extra_hour_forecasts.
                val intent = Intent(globalContext, SplashActivity::class.java)
                AppUtils3.putReferrerExtra(intent, channel)
                if (globalContext !is Activity) {
                    intent.addFlags(268435456)
                }
                if (pushType != null) {
                    intent.putExtra("push_type", pushType)
                }
                intent.putExtra("push_id", 4)
                val bundle = Bundle()
                // The incoming list must be an ArrayList of HourlyForecast for this cast to
                // succeed.
                bundle.putParcelableArrayList("extra_hour_forecasts", hourly as ArrayList<HourlyForecast>)
                val unit = Unit
                intent.putExtra("extra_hour_forecasts", bundle)
                intent.putExtra("scene", sceneName)
                return intent
            }
            4 -> {
                val holder = first as BindingContext
                val ref = second as Ref.ObjectRef<*>
                val content = third as ContentBinding2
                // Network availability picks each pair. With a connection the row shows the
                // no-news image, the follow-channels title and the discover subtitle; without one
                // it shows the no-net image, the no-internet title and the check-network subtitle.
                val netAvailable = NetUtil.isNetAvailable(holder.context)
                val itemBinding = holder.binding as ItemBinding
                itemBinding.imageView.setImageResource(if (netAvailable) R.mipmap.ic_no_news else R.mipmap.ic_no_net)
                itemBinding.titleText.text = holder.getString(if (netAvailable) R.string.go_follow_channels else R.string.no_internet)
                itemBinding.subtitleText.text = holder.getString(if (netAvailable) R.string.discover else R.string.check_network)
                // Posting defers the follow-up task until the root view processes its message
                // queue.
                itemBinding.root.post(com.appsflyer.internal.d(holder, ref, content, 21))
                return Unit
            }
            5 -> {
                val holder = first as BindingContext
                val ref = second as Ref.ObjectRef<*>
                val secondary = third as SecondaryBinding
                (holder.binding as ItemBinding).imageView.setImageResource(R.mipmap.ic_no_net)
                // Unlike kind 4, this branch always shows the no-network image and subtitle and
                // leaves the title unchanged.
                val itemBinding = holder.binding as ItemBinding
                itemBinding.subtitleText.text = holder.getString(R.string.check_network)
                val root = itemBinding.root
                // The tag marks that the no-network page was already reported.
                if (root.tag == null) {
                    // Setting the tag to true after logging means the same root view logs
                    // no_net_page only once, even when it is bound again.
                    AnalyticsHelper.logEvent(Analytics.get(), "no_net_page")
                    root.tag = true
                }
                root.post(com.appsflyer.internal.d(holder, ref, secondary, 22))
                return Unit
            }
            6 -> {
                // Only posts a deferred task to the notification holder's root and changes no view
                // state here.
                val holder = first as BindingContext
                val ref = second as Ref.ObjectRef<*>
                val notification = third as AccessNotificationBinding
                (holder.binding as EmptyNotifyHolder).root.post(com.appsflyer.internal.d(holder, ref, notification, 23))
                return Unit
            }
            7 -> {
                val holder = first as BindingContext
                val ctaBackground = second as RippleDrawable
                val placeholder = third as RoundedIconDrawable
                // The holder's item must be a TaboolaNewsItem, and the image group is shown only
                // for a non-empty imageUrl.
                val item = holder.item()
                val context = holder.context
                val news = (item as TaboolaNewsItem).news
                val binding = holder.binding as TaboolaNewsHolder
                val groupImg = binding.groupImg
                val groupBottom = binding.groupBottom
                val tvTitle = binding.tvTitle
                val tvSource = binding.tvSource
                val tvPlacement = binding.tvPlacement
                val tvCtaText = binding.tvCtaText
                val ivNewsImg = binding.ivNewsImg
                groupImg.visibility = if (news.imageUrl.length > 0) 0 else 8
                val imageUrl = news.imageUrl
                val loader = ErrorLogger.imageLoaderFor(ivNewsImg, "getContext(...)")
                // With a User-Agent available, the image loads directly with that header and a
                // transformation sized from the screen width and half of it, for example 1080 and
                // 540 pixels. Otherwise loading runs in a coroutine.
                if (AppUtils2.userAgent.length > 0) {
                    val requestLoader = WidgetViewHelper.getOrCreateHelper(ivNewsImg.context)
                    val request = ImageRequestBuilder(ivNewsImg.context)
                    request.url = imageUrl
                    request.into(ivNewsImg)
                    request.header("User-Agent", AppUtils2.userAgent)
                    val width = AppUtils3.getScreenWidth(context)
                    request.transformations = AppUtils.toImmutableList(
                        ArrayUtils.toList(arrayOf<ImageTransformation>(x.he(context, width, (width / 2.0F).toInt())))
                    )
                    request.placeholder(placeholder)
                    request.fallback(placeholder)
                    requestLoader!!.load(request.build())
                } else {
                    // If the view has a lifecycle owner, that owner's scope runs the coroutine;
                    // without one the shared dispatcher is used.
                    val owner = CoroutineLauncher.lifecycleOwnerOf(ivNewsImg)
                    if (owner != null) {
                        CoroutineLauncher.launch(LifecycleScopes.scopeOf(owner), null, LoadImageSuspendA(ivNewsImg, imageUrl, loader, null, holder, placeholder), 3)
                    } else {
                        CoroutineLauncher.launch(dispatcher, null, LoadImageSuspend(ivNewsImg, imageUrl, loader, null, holder, placeholder), 3)
                    }
                }
                // Texts over the image are white, otherwise medium emphasis.
                val textColor = ContextCompat.getColor(
                    context,
                    if (groupImg.visibility == 0) UtilsR.color.white else UtilsR.color.color_mid_emphasis
                )
                tvSource.setTextColor(textColor)
                tvPlacement.setTextColor(textColor)
                tvSource.text = news.sourceName
                tvTitle.text = news.title
                tvTitle.isEnabled = !news.isRead
                val tvTime = binding.tvTime
                val created = news.created
                // A null created time leaves the time text empty, and so does a null result from
                // the formatter.
                val timeText: String = if (created != null) {
                    val format = TimeUtils.dayFormat
                    TimeUtils.formatRelativeTime(created) ?: ""
                } else {
                    ""
                }
                tvTime.text = timeText
                val ivVideoFlag = binding.ivVideoFlag
                AppUtils.bindVideoIcon(ivVideoFlag, TaboolaNewsUtils.toNews(news))
                // For isDc items or an empty placement this uses visibility 4 rather than 8,
                // unlike the other hidden views in this branch.
                tvPlacement.visibility = if (!news.isDc && news.placement.length > 0) 0 else 4
                // If the placement transform throws, the raw placement text is shown instead.
                val placement: String = try {
                    StringsKt.P(news.placement, " ")
                } catch (e: Exception) {
                    news.placement
                }
                tvPlacement.text = placement
                // The bottom group shows only for isDc items and the CTA only for non-isDc items
                // with CTA text, so they never appear together.
                groupBottom.visibility = if (news.isDc) 0 else 8
                tvCtaText.visibility = if (!news.isDc && news.ctaText.length > 0) 0 else 8
                tvCtaText.text = news.ctaText
                tvCtaText.background = ctaBackground
                // Extra bottom space only when neither the bottom group nor the CTA is shown.
                val bottomPadding = if (groupBottom.visibility != 0 && tvCtaText.visibility != 0) {
                    CoroutineLauncher.dimenPx(UtilsR.dimen.dp_16).toInt()
                } else {
                    0
                }
                binding.root.setPadding(0, 0, 0, bottomPadding)
                return Unit
            }
            else -> {
                // Binds a simple news card whose item must be a NewsCard, and tags the root with
                // the news id under tag_news_id.
                val holder = first as BindingContext
                val placeholder = second as RoundedIconDrawable
                val sourcePlaceholder = third as ShapeDrawable
                val binding = holder.binding as SimpleItemBinding
                val root = binding.root
                val title = binding.titleText
                root.setTag(R.id.tag_news_id, (holder.item() as NewsCard).news.id)
                val news = (holder.item() as NewsCard).news
                val icon = binding.todayNewsItemIcon
                val bigImage = news.bigImage
                // The large icon shows when there is a big image or the item is a video, so a
                // video without a bigImage still starts a load with that empty or null URL.
                if (bigImage != null && bigImage.length != 0 || news.isVideo) {
                    icon.visibility = 0
                    val imageUrl = news.bigImage
                    val context = icon.context
                    val loader = WidgetViewHelper.getOrCreateHelper(context)
                    if (AppUtils2.userAgent.length > 0) {
                        val requestLoader = WidgetViewHelper.getOrCreateHelper(icon.context)
                        val request = ImageRequestBuilder(icon.context)
                        request.url = imageUrl
                        request.into(icon)
                        request.header("User-Agent", AppUtils2.userAgent)
                        // The direct path rounds all four corners by dp_6.
                        val radius = CoroutineLauncher.dimenPx(UtilsR.dimen.dp_6)
                        request.transformations = AppUtils.toImmutableList(
                            ArrayUtils.toList(arrayOf<ImageTransformation>(RoundedCornersTransformation(radius, radius, radius, radius)))
                        )
                        request.placeholder(placeholder)
                        request.fallback(placeholder)
                        requestLoader!!.load(request.build())
                    } else {
                        val owner = CoroutineLauncher.lifecycleOwnerOf(icon)
                        if (owner != null) {
                            CoroutineLauncher.launch(LifecycleScopes.scopeOf(owner), null, ImageLoadCoroutine3(icon, imageUrl, loader, null, placeholder), 3)
                        } else {
                            CoroutineLauncher.launch(dispatcher, null, ImageViewLoader(icon, imageUrl, loader, null, placeholder), 3)
                        }
                    }
                } else {
                    icon.visibility = 8
                }
                val videoFlag = binding.ivVideoFlag
                AppUtils.bindVideoIcon(videoFlag, news)
                title.text = news.title
                title.isEnabled = !news.isRead
                val sourceIcon = binding.todayNewsSourceIv
                val sourceIconUrl = news.sourceIconUrl
                // The source icon is always loaded the same way, with a dp_10 radius and the shape
                // drawable as both placeholder and fallback.
                val context = sourceIcon.context
                val loader = WidgetViewHelper.getOrCreateHelper(context)
                if (AppUtils2.userAgent.length > 0) {
                    val requestLoader = WidgetViewHelper.getOrCreateHelper(sourceIcon.context)
                    val request = ImageRequestBuilder(sourceIcon.context)
                    request.url = sourceIconUrl
                    request.into(sourceIcon)
                    request.header("User-Agent", AppUtils2.userAgent)
                    val radius = CoroutineLauncher.dimenPx(UtilsR.dimen.dp_10)
                    request.transformations = AppUtils.toImmutableList(
                        ArrayUtils.toList(arrayOf<ImageTransformation>(RoundedCornersTransformation(radius, radius, radius, radius)))
                    )
                    request.fallback(sourcePlaceholder)
                    request.placeholder(sourcePlaceholder)
                    requestLoader!!.load(request.build())
                } else {
                    val owner = CoroutineLauncher.lifecycleOwnerOf(sourceIcon)
                    if (owner != null) {
                        CoroutineLauncher.launch(LifecycleScopes.scopeOf(owner), null, SourceIconLoadSuspend(sourceIcon, sourceIconUrl, loader, null, sourcePlaceholder), 3)
                    } else {
                        CoroutineLauncher.launch(dispatcher, null, AvatarImageLoader(sourceIcon, sourceIconUrl, loader, null, sourcePlaceholder), 3)
                    }
                }
                binding.sourceNameText.text = news.sourceName
                val time = binding.timeText
                val format = TimeUtils.dayFormat
                // Published time is in seconds.
                time.text = TimeUtils.formatRelativeTime(news.publishedTime * 1000)
                // Clicks go to a listener built from the holder, the news and kind 5.
                binding.root.setOnClickListener(NewsActionClickListener(holder, news, 5))
                return Unit
            }
        }
    }
}

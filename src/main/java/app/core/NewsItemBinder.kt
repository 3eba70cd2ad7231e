/*
 * Binds list rows and fills push intents from values packed into four untyped fields, which invoke
 * casts back to concrete types chosen by kind. The binding kinds share one path: take the item and
 * view binding from the BindingContext, tag the row root with the news id, set texts and
 * visibility, load images, then attach click listeners. Every image load branches on
 * AppConfig.userAgent. When it is non-empty, an ImageRequestBuilder request sends it as a
 * User-Agent header. Otherwise launchJob starts a loading coroutine in the owning fragment's
 * lifecycle scope, or in the shared dispatcher when the view has no fragment.
 */
package app.core

import android.animation.ArgbEvaluator
import app.core.SourceNameClickListener as ActionClickListener
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.model.WeatherForecast
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.core.AppUtils3.Companion.getScreenWidth
import app.core.AppUtils3.Companion.getSelectableBackground
import app.core.CommonUtils.getDimension
import app.core.CommonUtils.lifecycleScopeOf
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Kind 0 fills the extras of a splash intent; the other kinds bind one list item
 * (short news, comment notification, notified news, summary news).
 */
class NewsItemBinder private constructor(
    val kind: Int,
    val viewBinder: Any?,
    val itemClickListenerIntent: Any?,
    val itemByType: Any?,
    val mapsService: Any?
) : (Any?) -> Unit {

    /**
     * Stores pushType in viewBinder, pushId in itemClickListenerIntent, forecast in itemByType and
     * scene in mapsService, always with kind 0, so the resulting binder must be invoked with an
     * Intent.
     */
    constructor(pushType: String?, pushId: Int?, forecast: WeatherForecast?, scene: String?) :
        this(0, pushType, pushId, forecast, scene)

    /**
     * Stores the arguments out of order: holder goes to viewBinder, placeholder to
     * itemClickListenerIntent, extra to itemByType and background to mapsService. Each kind casts
     * these fields to its own types. For example, kind 1 needs a RippleDrawable background, a
     * RoundedIconDrawable placeholder and a ShapeDrawable extra, so mismatched arguments throw
     * ClassCastException when invoke runs, not here.
     */
    constructor(holder: BindingContext, background: Drawable, placeholder: Drawable, extra: Any?, kind: Int) :
        this(kind, holder, placeholder, extra, background)

    /**
     * Only kind 0 reads receiver, and a null or non-Intent receiver throws on the cast; the
     * binding kinds ignore it. The dispatcher fetched first is the scope for image jobs whose view
     * is not inside any fragment.
     */
    override fun invoke(receiver: Any?) {
        val dispatcher = CoroutineDispatchers.dispatcher
        when (kind) {
            0 -> {
                val typeKey     = viewBinder as String?
                val itemIdKey   = itemClickListenerIntent as Int?
                val hasBeenSeen = itemByType as WeatherForecast?
                val wasCreated  = mapsService as String?
                val intent      = receiver as Intent
                // Each of the four extras is written only when its value is non-null, so a missing
                // value leaves no key rather than a null entry.
                if (typeKey != null) {
                    intent.putExtra("push_type", typeKey)
                }
                if (itemIdKey != null) {
                    intent.putExtra("push_id", itemIdKey)
                }
                if (hasBeenSeen != null) {
                    // The forecast is not put directly: a Bundle holding it under
                    // extra_weather_forecast is itself stored under the same key, so a reader must
                    // fetch the bundle first and then the parcelable from it.
                    val bundle = Bundle()
                    bundle.putParcelable("extra_weather_forecast", hasBeenSeen)
                    intent.putExtra("extra_weather_forecast", bundle)
                }
                if (wasCreated != null) {
                    intent.putExtra("scene", wasCreated)
                }
            }
            1 -> {
                // The background is a RippleDrawable set on the root on every bind, the
                // placeholder a RoundedIconDrawable and the extra a ShapeDrawable; the binding
                // must be a SimpleItemBinding and the item a NewsCard.
                val genericUdpRunnable = viewBinder as BindingContext
                val responseListener   = mapsService  as RippleDrawable
                val typedString        = itemClickListenerIntent as RoundedIconDrawable
                val requestTaskType    = itemByType as ShapeDrawable
                val newsId       = genericUdpRunnable.binding as SimpleItemBinding
                val itemView     = newsId.root
                val isPrioritize = newsId.timeText
                val reportInfo  = newsId.sourceText
                val textTab      = newsId.title
                val profilerText = newsId.sourceIcon
                val internetCode  = newsId.imageContainer
                val resultSender       = newsId.icon
                // The id tag is written on every bind, so a recycled row never keeps the id of an
                // item it showed earlier.
                itemView.setTag(R.id.tag_news_id, (genericUdpRunnable.item() as NewsCard).news.id)
                itemView.setBackground(responseListener)
                val optionCode = (genericUdpRunnable.item() as NewsCard).news
                // Short TV items show both the image container and the icon. A placeholder news
                // item uses the bundled short TV image as model and as placeholder and error
                // drawable; any other short TV item loads bigImage with the rounded icon drawable
                // as fallback.
                if (AppUtils.isInShortTvList(optionCode)) {
                    internetCode.setVisibility(View.VISIBLE)
                    resultSender.setVisibility(View.VISIBLE)
                    val currentDay: Any? = if (AppUtils.isPlaceholderNews(optionCode)) {
                        R.mipmap.img_free_short_tv
                    } else {
                        optionCode.bigImage
                    }
                    val previousDay: Drawable? = if (AppUtils.isPlaceholderNews(optionCode)) {
                        ContextCompat.getDrawable(genericUdpRunnable.context, R.mipmap.img_free_short_tv)
                    } else {
                        typedString
                    }
                    val fragmentName3 = resultSender
                    val userAgent3 = resultSender.context
                    val cardLoader3 = WidgetViewHelper.getOrCreateHelper(userAgent3)
                    // With a user agent set, the request sends it as a header, rounds every corner
                    // by 10dp and uses one drawable as both placeholder and error. Without one,
                    // the same model and fallback go to a coroutine job, bound to the fragment's
                    // lifecycle when the icon sits in a fragment and otherwise launched on the
                    // dispatcher.
                    if (AppConfig.userAgent.isNotEmpty()) {
                        val addToCache3 = WidgetViewHelper.getOrCreateHelper(resultSender.context)
                        val builder = ImageRequestBuilder(resultSender.context)
                        builder.model = currentDay
                        builder.into(resultSender)
                        builder.addHeader("User-Agent", AppConfig.userAgent)
                        val dimension2 = getDimension(UtilsR.dimen.dp_10)
                        builder.transformations = AppUtils.toImmutableList(ArrayUtils.asList(arrayOf<ImageTransformation>(RoundedCornersTransformation(dimension2, dimension2, dimension2, dimension2))))
                        builder.setPlaceholder(previousDay)
                        builder.setError(previousDay)
                        addToCache3!!.load(builder.build())
                    } else {
                        val fragment3 = getFragment(fragmentName3)
                        if (fragment3 != null) {
                            launchJob(lifecycleScopeOf(fragment3), null, ImageViewLoadTask(fragmentName3, currentDay, cardLoader3, null, previousDay), 3)
                        } else {
                            launchJob(dispatcher, null, ImageLoadCoroutine6(fragmentName3, currentDay, cardLoader3, null, previousDay), 3)
                        }
                    }
                } else {
                    val imageCard2 = optionCode.bigImage
                    // With no bigImage (null or empty), a non-video item hides both image views. A
                    // video item, or one with an image, shows the icon while the container stays
                    // gone.
                    if ((imageCard2 == null || imageCard2.length == 0) && !optionCode.isVideo) {
                        internetCode.setVisibility(View.GONE)
                        resultSender.setVisibility(View.GONE)
                    } else {
                        internetCode.setVisibility(View.GONE)
                        resultSender.setVisibility(View.VISIBLE)
                        // For a video item bigImage may still be null or empty here, and the
                        // request is made with it as it stands.
                        val placeholder = optionCode.bigImage
                        val FragmentViewModel3 = resultSender.context
                        val errorLoader2 = WidgetViewHelper.getOrCreateHelper(FragmentViewModel3)
                        // Same user-agent split as for short TV images, with the rounded icon
                        // drawable as placeholder and error.
                        if (AppConfig.userAgent.isNotEmpty()) {
                            val addToCache2 = WidgetViewHelper.getOrCreateHelper(resultSender.context)
                            val builder = ImageRequestBuilder(resultSender.context)
                            builder.model = placeholder
                            builder.into(resultSender)
                            builder.addHeader("User-Agent", AppConfig.userAgent)
                            val dimension = getDimension(UtilsR.dimen.dp_10)
                            builder.transformations = AppUtils.toImmutableList(ArrayUtils.asList(arrayOf<ImageTransformation>(RoundedCornersTransformation(dimension, dimension, dimension, dimension))))
                            builder.setPlaceholder(typedString)
                            builder.setError(typedString)
                            addToCache2!!.load(builder.build())
                        } else {
                            val fragment4 = getFragment(resultSender)
                            if (fragment4 != null) {
                                launchJob(lifecycleScopeOf(fragment4), null, ImageLoadCoroutine4(resultSender, placeholder, errorLoader2, null, typedString), 3)
                            } else {
                                launchJob(dispatcher, null, ImageLoadCoroutine7(resultSender, placeholder, errorLoader2, null, typedString), 3)
                            }
                        }
                    }
                }
                val videoFlag = newsId.videoFlag
                AppUtils.bindVideoIcon(videoFlag, optionCode)
                textTab.setText(optionCode.title)
                // Source icon, source name and time are hidden for short TV items and shown
                // otherwise; setting both states on every bind keeps a recycled row from
                // inheriting the other layout.
                profilerText.setVisibility(if (AppUtils.isInShortTvList(optionCode)) View.GONE else View.VISIBLE)
                reportInfo.setVisibility(if (AppUtils.isInShortTvList(optionCode)) View.GONE else View.VISIBLE)
                isPrioritize.setVisibility(if (AppUtils.isInShortTvList(optionCode)) View.GONE else View.VISIBLE)
                val layoutParams = textTab.getLayoutParams()
                val layoutParams2 = layoutParams as ConstraintLayout.LayoutParams
                // For short TV items topToTop is 0, ConstraintLayout's PARENT_ID, which pins the
                // title to the parent's top; otherwise it is -1, UNSET, which drops that
                // constraint. Setting the params back makes the layout apply the change.
                layoutParams2.topToTop = if (AppUtils.isInShortTvList(optionCode)) 0 else -1
                textTab.setLayoutParams(layoutParams2)
                val sourceIconUrl = optionCode.sourceIconUrl
                val placeholder2 = profilerText.context
                val handle3 = WidgetViewHelper.getOrCreateHelper(placeholder2)
                // The source icon loads sourceIconUrl with the ShapeDrawable extra as placeholder
                // and error, through the header request or a coroutine job.
                if (AppConfig.userAgent.isNotEmpty()) {
                    val addToCache = WidgetViewHelper.getOrCreateHelper(profilerText.context)
                    val builder = ImageRequestBuilder(profilerText.context)
                    builder.model = sourceIconUrl
                    builder.into(profilerText)
                    builder.addHeader("User-Agent", AppConfig.userAgent)
                    val dimension3 = getDimension(UtilsR.dimen.dp_10)
                    builder.transformations = AppUtils.toImmutableList(ArrayUtils.asList(arrayOf<ImageTransformation>(RoundedCornersTransformation(dimension3, dimension3, dimension3, dimension3))))
                    builder.setError(requestTaskType)
                    builder.setPlaceholder(requestTaskType)
                    addToCache!!.load(builder.build())
                } else {
                    val contentProvider4 = getFragment(profilerText)
                    if (contentProvider4 != null) {
                        launchJob(lifecycleScopeOf(contentProvider4), null, ImageRequestCoroutine2(profilerText, sourceIconUrl, handle3, null, requestTaskType), 3)
                    } else {
                        launchJob(dispatcher, null, ImageLoadCoroutine8(profilerText, sourceIconUrl, handle3, null, requestTaskType), 3)
                    }
                }
                reportInfo.setText(optionCode.sourceName)
                DateUtil.formatter
                // publishedTime is multiplied by 1000 before formatting, so a value of 90 reaches
                // formatTime as 90000.
                isPrioritize.setText(DateUtil.formatTime(optionCode.publishedTime * 1000))
                // This runs after the short TV visibility was set, so it decides the source icon's
                // final state: a Taboola item hides it, and any other item shows it, short TV ones
                // included.
                profilerText.setVisibility(if (optionCode.isTaboola()) View.GONE else View.VISIBLE)
                // A row click goes to NewsActionClickListener with code 1, holding the binding
                // context and the news.
                itemView.setOnClickListener(NewsActionClickListener(genericUdpRunnable, optionCode, 1))
            }
            2 -> {
                // Here the background arrives as a RoundedIconDrawable used for the news image,
                // the placeholder as a plain Drawable used for the avatar, and the extra as a
                // MultiValueWrapper passed to the click listener.
                val simpleViewHolder = viewBinder as BindingContext
                val mergedDrawable4  = mapsService as RoundedIconDrawable
                val model        = itemClickListenerIntent as Drawable
                val viewInfo  = itemByType as MultiValueWrapper
                val notiTxt = simpleViewHolder.binding as ReactionNotiHolder
                val notiPayload = (simpleViewHolder.item() as NotiCommentItem).data
                val nd = notiTxt.root
                val rn = notiTxt.content
                val t = notiTxt.actionText
                nd.setTag(R.id.tag_news_id, notiPayload.id)
                // A reaction already read is drawn dimmed, as a read mention is.
                nd.alpha = if ((simpleViewHolder.item() as NotiCommentItem).isRead) 0.6f else 1f
                notiTxt.newsTitle.setText(notiPayload.newsTitle)
                val icon = notiTxt.newsImage
                val iconUrl = notiPayload.bigImageSrc
                // getContext throws IllegalStateException carrying the given label if the view's
                // context is null.
                val placeholder = getContext(icon, "getContext(...)")
                // The news image is rounded by 4dp and falls back to the RoundedIconDrawable.
                if (AppConfig.userAgent.isNotEmpty()) {
                    val addToCache4 = WidgetViewHelper.getOrCreateHelper(icon.context)
                    val builder = ImageRequestBuilder(icon.context)
                    builder.model = iconUrl
                    builder.into(icon)
                    builder.addHeader("User-Agent", AppConfig.userAgent)
                    val dimension = getDimension(UtilsR.dimen.dp_4)
                    builder.transformations = AppUtils.toImmutableList(ArrayUtils.asList(arrayOf<ImageTransformation>(RoundedCornersTransformation(dimension, dimension, dimension, dimension))))
                    builder.setPlaceholder(mergedDrawable4)
                    builder.setError(mergedDrawable4)
                    addToCache4!!.load(builder.build())
                } else {
                    val fragment = getFragment(icon)
                    if (fragment != null) {
                        launchJob(lifecycleScopeOf(fragment), null, ImageLoadCoroutine2(icon, iconUrl, placeholder, null, mergedDrawable4), 3)
                    } else {
                        launchJob(dispatcher, null, ImageLoadJob(icon, iconUrl, placeholder, null, mergedDrawable4), 3)
                    }
                }
                // createTime is a string. toLongOrNull gives null for empty or non-numeric input,
                // so format falls back to an empty string instead of throwing.
                val appendMul = notiPayload.createTime.toLongOrNull()
                val format = appendMul?.let { DateUtil.formatTime(it * 1000) } ?: ""
                Analytics.instance()
                // userInfo may be null, so the avatar starts as the signed-in user's avatar or
                // null; only a like replaces it below.
                val key = userInfo()
                var miniIpMode = key?.avatar

                // messageType "1" marks a like: the action text is the liked string, a dot and the
                // time, the content is replyComments, and the avatar becomes replyPhotoUrl. Any
                // other value reads as a comment, shows comments and keeps the user's avatar. For
                // example, a createTime of "abc" leaves format empty, so the action text ends
                // right after the dot.
                if (notiPayload.messageType == "1") {
                    t.setText(simpleViewHolder.getString(R.string.liked) + "·" + format)
                    rn.setText(notiPayload.replyComments)
                    miniIpMode = notiPayload.replyPhotoUrl
                } else {
                    t.setText(simpleViewHolder.getString(R.string.commented_on) + "·" + format)
                    rn.setText(notiPayload.comments)
                }
                val fragmentName = notiTxt.avatar
                val globalizedFragmentName = fragmentName.context
                val globalizedWidget = WidgetViewHelper.getOrCreateHelper(globalizedFragmentName)
                // The avatar is rounded by 100dp on each corner, far more than the other images,
                // and falls back to the placeholder Drawable.
                if (AppConfig.userAgent.isNotEmpty()) {
                    val addToCache5 = WidgetViewHelper.getOrCreateHelper(fragmentName.context)
                    val builder = ImageRequestBuilder(fragmentName.context)
                    builder.model = miniIpMode
                    builder.into(fragmentName)
                    builder.addHeader("User-Agent", AppConfig.userAgent)
                    val dimension2 = getDimension(UtilsR.dimen.dp_100)
                    builder.transformations = AppUtils.toImmutableList(ArrayUtils.asList(arrayOf<ImageTransformation>(RoundedCornersTransformation(dimension2, dimension2, dimension2, dimension2))))
                    builder.setPlaceholder(model)
                    builder.setError(model)
                    addToCache5!!.load(builder.build())
                } else {
                    val fragment2 = getFragment(fragmentName)
                    if (fragment2 != null) {
                        launchJob(lifecycleScopeOf(fragment2), null, ImageRequestLoader(fragmentName, miniIpMode, globalizedWidget, null, model), 3)
                    } else {
                        launchJob(dispatcher, null, ImageRequestLoader3(fragmentName, miniIpMode, globalizedWidget, null, model), 3)
                    }
                }
                // A root click goes to CardClickListener with code 6, carrying the extra, the
                // binding context and the payload.
                notiTxt.root.setOnClickListener(CardClickListener(viewInfo, simpleViewHolder, notiPayload, 6))
            }
            3 -> {
                // Here the background is a RippleDrawable for unread rows, the placeholder a
                // RoundedIconDrawable for the news image, and the extra a DelegatingHolder handed
                // to the click listener.
                val swipeToDismissManager = viewBinder as BindingContext
                val effectiveRipple       = mapsService  as RippleDrawable
                val ldrawable      = itemClickListenerIntent as RoundedIconDrawable
                val effectiveSelectable = itemByType as DelegatingHolder
                val holder    = swipeToDismissManager.binding as NotifyNewsHolder
                val stateItem = swipeToDismissManager.item() as NotifyNewsItemUiState
                val cardItem  = stateItem.newsItem
                val newsItem        = cardItem.news
                val v    = holder.layoutContent
                val text     = holder.titleText
                val view3       = holder.timeText
                val traumatised = holder.newsImage
                v.setTag(R.id.tag_news_id, newsItem.id)
                // Read items get the drawable from getSelectableBackground; unread items get the
                // ripple that was passed in.
                v.setBackground(if (newsItem.isRead) getSelectableBackground(swipeToDismissManager.context) else effectiveRipple)
                // Flashes the background of a newly highlighted item once
                if (cardItem.animate) {
                    // The flag is cleared before the animation starts, so binding the same row
                    // again never replays the flash.
                    cardItem.animate = false
                    // The start colour depends on read state. The animator steps through seven
                    // values, start and flash colour alternating and ending on the start, so the
                    // 3000ms run gives six 500ms segments after a 300ms delay. ArgbEvaluator
                    // blends each colour channel instead of interpolating the raw integers.
                    val fromAlpha = if (newsItem.isRead) -1 else -788226
                    val adLogObjectAnimator = ObjectAnimator.ofInt(v, "backgroundColor",
                        fromAlpha, 858608340, fromAlpha, 858608340, fromAlpha, 858608340, fromAlpha)
                    adLogObjectAnimator.setStartDelay(300L)
                    adLogObjectAnimator.setDuration(3000L)
                    adLogObjectAnimator.setEvaluator(ArgbEvaluator())
                    adLogObjectAnimator.start()
                }
                val imagePath3 = newsItem.bigImage
                // Only the image view toggles here: it hides when bigImage is null or empty and
                // the item is not a video.
                if ((imagePath3 == null || imagePath3.length == 0) && !newsItem.isVideo) {
                    traumatised.setVisibility(View.GONE)
                } else {
                    traumatised.setVisibility(View.VISIBLE)
                    val img = newsItem.bigImage
                    val FragmentViewModel2 = getContext(traumatised, "getContext(...)")
                    // The news image is rounded by 4dp and falls back to the RoundedIconDrawable,
                    // through the header request or a coroutine job.
                    if (AppConfig.userAgent.isNotEmpty()) {
                        val addToCache6 = WidgetViewHelper.getOrCreateHelper(traumatised.context)
                        val builder = ImageRequestBuilder(traumatised.context)
                        builder.model = img
                        builder.into(traumatised)
                        builder.addHeader("User-Agent", AppConfig.userAgent)
                        val dimension = getDimension(UtilsR.dimen.dp_4)
                        builder.transformations = AppUtils.toImmutableList(ArrayUtils.asList(arrayOf<ImageTransformation>(RoundedCornersTransformation(dimension, dimension, dimension, dimension))))
                        builder.setPlaceholder(ldrawable)
                        builder.setError(ldrawable)
                        addToCache6!!.load(builder.build())
                    } else {
                        val one = getFragment(traumatised)
                        if (one != null) {
                            launchJob(lifecycleScopeOf(one), null, AppCompatThumbnailLoadCoroutine(traumatised, img, FragmentViewModel2, null, ldrawable), 3)
                        } else {
                            launchJob(dispatcher, null, ImageLoadCoroutine11(traumatised, img, FragmentViewModel2, null, ldrawable), 3)
                        }
                    }
                }
                val videoFlag = holder.videoFlag
                AppUtils.bindVideoIcon(videoFlag, newsItem)
                // A visible time reads today or earlier, so a reused row never keeps the other one.
                view3.setVisibility(if (stateItem.isTimeItemVisible) View.VISIBLE else View.GONE)
                // The label is written only while the view is visible; a hidden time view keeps
                // its old text.
                if (view3.visibility == View.VISIBLE) {
                    view3.setText(swipeToDismissManager.getString(if (stateItem.isToday) R.string.today else R.string.earlier))
                }
                text.setText(newsItem.title)
                text.setEnabled(!newsItem.isRead)
                holder.sourceText.setText(newsItem.sourceName)
                val t = holder.likeText
                // The like count uses FollowViewModel.defaultLikeSource as its source, where the
                // summary kind passes "related".
                AppUtils.bindLikeCount(t, newsItem, FollowViewModel.defaultLikeSource)
                // A row click goes to NewsClickListener with code 2, the card item, the news, the
                // extra and the binding context.
                v.setOnClickListener(NewsClickListener(2, cardItem, newsItem, effectiveSelectable, swipeToDismissManager))
            }
            else -> {
                // Here the background is a plain Drawable for the source icon, the placeholder a
                // RoundedIconDrawable for the news image, and the extra a DelegatingHolder for the
                // source name click.
                val nmsImage = viewBinder as BindingContext
                val handle = mapsService as Drawable
                val currentArguments = itemClickListenerIntent as RoundedIconDrawable
                val limitation = itemByType as DelegatingHolder
                val context = nmsImage.context
                val GridViewHolder = nmsImage.binding as SummaryNewsHolder
                val container      = GridViewHolder.root
                val container2 = GridViewHolder.likeText
                val TextView2         = GridViewHolder.titleText
                val TextView3       = GridViewHolder.sourceText
                val TextView      = GridViewHolder.commentText
                val localImageView     = GridViewHolder.newsImage
                container.setTag(R.id.tag_news_id, (nmsImage.item() as NewsCard).news.id)
                val card2 = (nmsImage.item() as NewsCard).news
                val localTextView = GridViewHolder.sourceIcon
                // The background drawable is set behind the source icon and also serves as its
                // placeholder and error image.
                localTextView.setBackground(handle)
                val whatsappLink = card2.sourceIconUrl
                val getUserAgent = getContext(localTextView, "getContext(...)")
                if (AppConfig.userAgent.isNotEmpty()) {
                    val addToCache7 = WidgetViewHelper.getOrCreateHelper(localTextView.context)
                    val builder = ImageRequestBuilder(localTextView.context)
                    builder.model = whatsappLink
                    builder.into(localTextView)
                    builder.addHeader("User-Agent", AppConfig.userAgent)
                    val dimension = getDimension(UtilsR.dimen.dp_10)
                    builder.transformations = AppUtils.toImmutableList(ArrayUtils.asList(arrayOf<ImageTransformation>(RoundedCornersTransformation(dimension, dimension, dimension, dimension))))
                    builder.setError(handle)
                    builder.setPlaceholder(handle)
                    addToCache7!!.load(builder.build())
                } else {
                    val accessRequest = getFragment(localTextView)
                    if (accessRequest != null) {
                        launchJob(lifecycleScopeOf(accessRequest), null, ImageLoadCoroutine9(localTextView, whatsappLink, getUserAgent, null, handle), 3)
                    } else {
                        launchJob(dispatcher, null, ImageRequestLoader2(localTextView, whatsappLink, getUserAgent, null, handle), 3)
                    }
                }
                TextView3.setText(card2.sourceName)
                val img = card2.bigImage
                if ((img == null || img.length == 0) && !card2.isVideo) {
                    localImageView.setVisibility(View.GONE)
                } else {
                    localImageView.setVisibility(View.VISIBLE)
                    // The image is sized to the screen width by half that width, truncated. A
                    // width of 1080 gives 540, and 1081 gives 540 too, since toInt drops the .5.
                    // Both values go to SizedTransformation or to the coroutine job.
                    val cartoonName = getScreenWidth(context)
                    val turboTex = (cartoonName / 2.0f).toInt()
                    val url = card2.bigImage
                    val errorLoader = getContext(localImageView, "getContext(...)")
                    // Unlike the other images, this request has no rounded corners;
                    // SizedTransformation is its only transformation.
                    if (AppConfig.userAgent.isNotEmpty()) {
                        val addToCache = WidgetViewHelper.getOrCreateHelper(localImageView.context)
                        val builder = ImageRequestBuilder(localImageView.context)
                        builder.model = url
                        builder.into(localImageView)
                        builder.addHeader("User-Agent", AppConfig.userAgent)
                        builder.transformations = AppUtils.toImmutableList(ArrayUtils.asList(arrayOf<ImageTransformation>(SizedTransformation(context, cartoonName, turboTex))))
                        builder.setPlaceholder(currentArguments)
                        builder.setError(currentArguments)
                        addToCache!!.load(builder.build())
                    } else {
                        val logger9 = getFragment(localImageView)
                        if (logger9 != null) {
                            // The coroutine path also gets the binding context and both size
                            // values.
                            launchJob(lifecycleScopeOf(logger9), null, ImageLoadCoroutine5(localImageView, url, errorLoader, null, nmsImage, cartoonName, turboTex, currentArguments), 3)
                        } else {
                            launchJob(dispatcher, null, ImageLoadCoroutine10(localImageView, url, errorLoader, null, nmsImage, cartoonName, turboTex, currentArguments), 3)
                        }
                    }
                }
                val videoFlag = GridViewHolder.videoFlag
                AppUtils.bindVideoIcon(videoFlag, card2)
                TextView2.setText(card2.title)
                TextView2.setEnabled(!card2.isRead)
                val timeText          = GridViewHolder.timeText
                DateUtil.formatter
                timeText.setText(DateUtil.formatTime(card2.publishedTime * 1000))
                // The more area, the comment text and the action area each get
                // NewsActionClickListener, with codes 2, 3 and 4.
                GridViewHolder.moreArea.setOnClickListener(NewsActionClickListener(nmsImage, card2, 2))
                AppUtils.setCommentCountText(TextView, card2)
                val dimension = getDimension(UtilsR.dimen.dp_20)
                // The comment icon gets explicit 20dp square bounds because setCompoundDrawables
                // draws with the bounds as set, unlike setCompoundDrawablesWithIntrinsicBounds.
                // toInt truncates, so 52.5 px becomes 52. A missing drawable skips this step and
                // sets no icon.
                val hasPermissionDrawable = ContextCompat.getDrawable(context, R.drawable.ic_comment)
                if (hasPermissionDrawable != null) {
                    val visibilityThis = dimension.toInt()
                    hasPermissionDrawable.setBounds(0, 0, visibilityThis, visibilityThis)
                    TextView.setCompoundDrawables(hasPermissionDrawable, null, null, null)
                }
                TextView.setOnClickListener(NewsActionClickListener(nmsImage, card2, 3))
                AppUtils.bindLikeCount(container2, card2, "related")
                // The like count uses the "related" source, and a click on it goes to
                // CardClickListener with code 8.
                container2.setOnClickListener(CardClickListener(nmsImage, card2, GridViewHolder, 8))
                GridViewHolder.actionArea.setOnClickListener(NewsActionClickListener(nmsImage, card2, 4))
                // ActionClickListener is the import alias of SourceNameClickListener, here built
                // with the DelegatingHolder extra and code 3.
                TextView3.setOnClickListener(ActionClickListener(limitation, nmsImage, 3))
                localTextView.setOnClickListener(ClickHandler(GridViewHolder, 27))

                // A row click goes to CardClickListener with code 9, wrapping a
                // SummaryClickListener2 built with code 0.
                val listener = SummaryClickListener2(0, nmsImage, card2)
                container.setOnClickListener(CardClickListener(nmsImage, card2, listener, 9))

                // The long-click handler is set only when AppConfig.isEnabled() is true; otherwise
                // this bind sets none.
                if (AppConfig.isEnabled()) {
                    container.setOnLongClickListener(ItemLongClickHandler(3, GridViewHolder, card2))
                }
            }
        }
    }
}

/** The fragment [view] belongs to, or null for a view outside any fragment. */
private fun getFragment(view: View): Fragment? =
    try { FragmentManager.findFragment(view) } catch (e: IllegalStateException) { null }

/** [view]'s context; [label] names the read for the null check. */
private fun getContext(view: View, label: String): Context = checkNotNull(view.context) { label }

/**
 * Forwards straight to CoroutineLauncher.launch; every call in this file passes a null context and
 * mask 3.
 */
private fun launchJob(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
    CoroutineLauncher.launch(scope, context, block, mask)

/** The signed-in user, or null. */
private fun userInfo() = Analytics.userRepository().userInfo()

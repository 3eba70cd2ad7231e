/*
 * Binds one list row of either of two kinds, chosen by which secondary constructor built the
 * binder: kind 0 is a bookmarked news row (BookmarkNewsHolder with NewsItemState), and kind 1 is a
 * comment notification row (CommentViewHolder with NotiCommentItem). Both constructors store their
 * arguments in the same loosely typed fields, and invoke casts them back before setting text,
 * visibility, backgrounds, images and click listeners. Every image load takes one of two paths.
 * When AppUtils2.userAgent is non-empty, a request with a User-Agent header and rounded corners is
 * enqueued. Otherwise a coroutine executes a plain request, on the view's lifecycle scope or on
 * GlobalScope when no owner is found.
 */
package app.core

import android.graphics.drawable.Drawable
import app.core.TimeUtils.formatRelativeTime
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.elteren.news.radar.R
import info.garlalix.utils.R.dimen
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The primary constructor is private, so kind can only be 0 or 1. The listener and fallbackIcon
 * fields are typed loosely so that both constructors can share them.
 */
class FeedItemBinder private constructor(
    val kind: Int,
    val bindingContext: BindingContext,
    val ripple: RippleDrawable,
    val placeholder: RoundedIconDrawable,
    val fallbackIcon: Drawable,
    val listener: Any,
) : Function1<List<*>, Unit> {

    /**
     * Produces kind 1 for comment notifications. Its parameter order puts fallbackIcon before
     * placeholder, the reverse of the other constructor.
     */
    constructor(
        bindingContext: BindingContext,
        ripple: RippleDrawable,
        fallbackIcon: Drawable,
        placeholder: RoundedIconDrawable,
        listener: MultiTypeWrapper,
    ) : this(1, bindingContext, ripple, placeholder, fallbackIcon, listener)

    /**
     * Produces kind 0 for bookmarked news. Here fallbackIcon must be a ShapeDrawable because it
     * later serves as the source icon placeholder.
     */
    constructor(
        bindingContext: BindingContext,
        ripple: RippleDrawable,
        placeholder: RoundedIconDrawable,
        fallbackIcon: ShapeDrawable,
        listener: InterestListener,
    ) : this(0, bindingContext, ripple, placeholder, fallbackIcon, listener)

    /**
     * payloads is never read. Each call rebinds the whole row from bindingContext.item(), so
     * partial updates cost as much as a full bind.
     */
    override fun invoke(payloads: List<*>) {
        // Any kind other than 0 takes the notification branch.
        when (kind) {
            0 -> {
                // These casts hold because kind 0 only comes from the constructor that takes a
                // ShapeDrawable and an InterestListener.
                val shape = fallbackIcon as ShapeDrawable
                val callback = listener as InterestListener

                // The binding must be a BookmarkNewsHolder and the item a NewsItemState, or the
                // cast throws ClassCastException.
                val holder = bindingContext.binding as BookmarkNewsHolder
                holder.itemView.setTag(R.id.tag_news_id, (bindingContext.item() as NewsItemState).news.id)
                holder.itemView.background = ripple

                val news = (bindingContext.item() as NewsItemState).news

                // The header image has three outcomes. A short TV entry shows the video group and
                // the image. Other news shows only the image when it has a bigImage or is a video.
                // Anything else hides both views.
                val isShortTv = AppUtils.isInShortTvList(news)
                val imageTarget = holder.todayIcon
                if (isShortTv) {
                    holder.videoGroup.visibility = View.VISIBLE
                    holder.todayIcon.visibility = View.VISIBLE
                    // Placeholder news loads a bundled mipmap as both data and placeholder, while
                    // real news loads bigImage over the shared placeholder.
                    val imageUrl: Any? = if (AppUtils.isPlaceholderNews(news)) R.mipmap.img_free_short_tv else news.bigImage
                    val errorPlaceholder = if (AppUtils.isPlaceholderNews(news)) {
                        ContextCompat.getDrawable(bindingContext.context, R.mipmap.img_free_short_tv)
                    } else {
                        placeholder
                    }
                    val loader = imageTarget.context.imageLoader
                    val request = ImageRequest.Builder(imageTarget.context).apply {
                        data(imageUrl)
                        target(imageTarget)
                        // A single dp_10 radius is applied to all four corners.
                        val radius = ResUtils.getDimension(dimen.dp_10)
                        transformations(RoundedCornersTransformation(
                            radius,
                            radius,
                            radius,
                            radius
                        ))
                        placeholder(errorPlaceholder)
                        error(errorPlaceholder)
                    }
                    // enqueue returns at once, and Coil later delivers the result into
                    // imageTarget.
                    loader.enqueue(request.build())
                } else if (!news.bigImage.isNullOrEmpty() || news.isVideo) {
                    holder.videoGroup.visibility = View.GONE
                    holder.todayIcon.visibility = View.VISIBLE

                    val imageTarget = holder.todayIcon
                    val bigImageUrl = news.bigImage
                    val errorPlaceholder = placeholder as Drawable

                    val user = AppUtils2
                    val loader = imageTarget.context.imageLoader
                    // A non-empty user agent selects the header path. An empty one selects the
                    // coroutine path, whose requests have neither a header nor corner rounding.
                    val useHeaders = user.userAgent.length > 0

                    if (useHeaders) {
                        val loader = imageTarget.context.imageLoader
                        val request = ImageRequest.Builder(imageTarget.context).apply {
                            data(bigImageUrl)
                            target(imageTarget)
                            addHeader("User-Agent", user.userAgent)
                            val radius = ResUtils.getDimension(dimen.dp_10)
                            transformations(RoundedCornersTransformation(
                                radius,
                                radius,
                                radius,
                                radius
                            ))
                            placeholder(errorPlaceholder)
                            error(errorPlaceholder)
                        }
                        loader.enqueue(request.build())
                    } else {
                        // Without a known user agent the image is loaded from a coroutine
                        val owner = imageTarget.findViewTreeLifecycleOwner()
                        // execute is a suspend call, so it needs a coroutine. The view tree's
                        // lifecycle scope ties the load to that owner. GlobalScope covers views
                        // whose tree has no owner, for example before attachment.
                        if (owner != null) {
                            owner.lifecycleScope.launch {
                                // run yields the builder only because error(...) is the last call
                                // and returns the Builder. If a call that returns something else
                                // were moved last, build() would no longer compile.
                                val request = ImageRequest.Builder(imageTarget.context).run {
                                    data(bigImageUrl)
                                    target(imageTarget)
                                    placeholder(errorPlaceholder)
                                    error(errorPlaceholder)
                                }
                                loader.execute(request.build())
                            }
                        } else {
                            GlobalScope.launch {
                                val request = ImageRequest.Builder(imageTarget.context).run {
                                    data(bigImageUrl)
                                    target(imageTarget)
                                    placeholder(errorPlaceholder)
                                    error(errorPlaceholder)
                                }
                                loader.execute(request.build())
                            }
                        }
                    }
                } else {
                    holder.videoGroup.visibility = View.GONE
                    holder.todayIcon.visibility = View.GONE
                }

                // The video flag is bound for every row, whichever image branch ran above.
                AppUtils.bindVideoIcon(holder.videoFlag, news)
                holder.titleText.text = news.title
                // Short TV rows hide the source group and pin the title's bottom to the parent.
                holder.groupSource.visibility = if (AppUtils.isInShortTvList(news)) View.GONE else View.VISIBLE

                val titleParams = holder.titleText.layoutParams as ConstraintLayout.LayoutParams
                // 0 is ConstraintLayout's PARENT_ID and -1 is UNSET. Both values are written on
                // every bind, so a recycled view never keeps the other kind's constraint.
                titleParams.bottomToBottom = if (AppUtils.isInShortTvList(news)) 0 else -1
                // Assigning the params back is what triggers a relayout with the changed
                // constraint.
                holder.titleText.layoutParams = titleParams

                val sourceIconTarget = holder.sourceIcon
                val sourceIconUrl = news.sourceIconUrl
                // The ShapeDrawable from the kind 0 constructor serves as both placeholder and
                // error image for the source icon.
                val sourceIconPlaceholder = shape as Drawable

                val sourceUser = AppUtils2
                val sourceLoader = sourceIconTarget.context.imageLoader
                val sourceUseHeaders = sourceUser.userAgent.length > 0

                // The source icon follows the same user-agent split and dp_10 rounding as the
                // header image.
                if (sourceUseHeaders) {
                    val loader = sourceIconTarget.context.imageLoader
                    val request = ImageRequest.Builder(sourceIconTarget.context).apply {
                        data(sourceIconUrl)
                        target(sourceIconTarget)
                        addHeader("User-Agent", sourceUser.userAgent)
                        val radius = ResUtils.getDimension(dimen.dp_10)
                        transformations(RoundedCornersTransformation(
                            radius,
                            radius,
                            radius,
                            radius
                        ))
                        error(sourceIconPlaceholder)
                        placeholder(sourceIconPlaceholder)
                    }
                    loader.enqueue(request.build())
                } else {
                    val owner = sourceIconTarget.findViewTreeLifecycleOwner()
                    if (owner != null) {
                        owner.lifecycleScope.launch {
                            val request = ImageRequest.Builder(sourceIconTarget.context).run {
                                data(sourceIconUrl)
                                target(sourceIconTarget)
                                error(sourceIconPlaceholder)
                                placeholder(sourceIconPlaceholder)
                            }
                            sourceLoader.execute(request.build())
                        }
                    } else {
                        GlobalScope.launch {
                            val request = ImageRequest.Builder(sourceIconTarget.context).run {
                                data(sourceIconUrl)
                                target(sourceIconTarget)
                                error(sourceIconPlaceholder)
                                placeholder(sourceIconPlaceholder)
                            }
                            sourceLoader.execute(request.build())
                        }
                    }
                }

                holder.sourceName.text = news.sourceName
                // publishedTime is scaled by 1000 before formatting; for example, 90 becomes
                // 90000.
                holder.publishedTime.text = formatRelativeTime(news.publishedTime * 1000)
                // The select icon appears only in selection mode. Its selected state mirrors the
                // item's selected flag.
                holder.selectIcon.visibility = if ((bindingContext.item() as NewsItemState).showSelect) View.VISIBLE else View.GONE
                holder.selectIcon.isSelected = (bindingContext.item() as NewsItemState).selected

                // setOnClickListener and setOnLongClickListener replace whatever listeners a
                // previous item left on this view. The 11 and 1 codes are passed through unchanged
                // to those listener classes.
                holder.itemView.setOnClickListener(ActionClickListener(11, bindingContext, callback))
                holder.itemView.setOnLongClickListener(ItemLongClickHandler(1, callback, bindingContext))
            }
            else -> {
                // The casts hold because this branch is reached only through the MultiTypeWrapper
                // constructor.
                val listener = listener as MultiTypeWrapper
                val holder = bindingContext.binding as CommentViewHolder
                val notification = (bindingContext.item() as NotiCommentItem).data

                holder.itemView.setTag(R.id.tag_news_id, notification.id)
                // Read notifications get the selectable background from AppUtils3, and unread ones
                // get the ripple passed in.
                holder.itemView.background = if ((bindingContext.item() as NotiCommentItem).isRead) {
                    AppUtils3.getSelectableBackground(bindingContext.context)
                } else {
                    ripple
                }

                // The three text views are enabled only while the notification is unread, so any
                // state-dependent styling follows the read flag.
                val enabled = !(bindingContext.item() as NotiCommentItem).isRead
                holder.nameText.isEnabled = enabled
                holder.commentsText.isEnabled = enabled
                holder.replyText.isEnabled = enabled

                // The avatar uses fallbackIcon as placeholder and error image, with a dp_100
                // corner radius on the header path.
                val imageTarget = holder.headIcon
                val imageUrl = notification.photoUrl
                val fallbackDrawable = fallbackIcon

                val user = AppUtils2
                val loader = imageTarget.context.imageLoader
                val useHeaders = user.userAgent.length > 0

                if (useHeaders) {
                    val loader = imageTarget.context.imageLoader
                    val request = ImageRequest.Builder(imageTarget.context).apply {
                        data(imageUrl)
                        target(imageTarget)
                        addHeader("User-Agent", user.userAgent)
                        val radius = ResUtils.getDimension(dimen.dp_100)
                        transformations(RoundedCornersTransformation(
                            radius,
                            radius,
                            radius,
                            radius
                        ))
                        placeholder(fallbackDrawable)
                        error(fallbackDrawable)
                    }
                    loader.enqueue(request.build())
                } else {
                    val owner = imageTarget.findViewTreeLifecycleOwner()
                    if (owner != null) {
                        owner.lifecycleScope.launch {
                            val request = ImageRequest.Builder(imageTarget.context).run {
                                data(imageUrl)
                                target(imageTarget)
                                placeholder(fallbackDrawable)
                                error(fallbackDrawable)
                            }
                            loader.execute(request.build())
                        }
                    } else {
                        GlobalScope.launch {
                            val request = ImageRequest.Builder(imageTarget.context).run {
                                data(imageUrl)
                                target(imageTarget)
                                placeholder(fallbackDrawable)
                                error(fallbackDrawable)
                            }
                            loader.execute(request.build())
                        }
                    }
                }

                // The guest label is used only when both the name and the photo URL are null or
                // blank. For example, a blank name with a photo URL keeps the blank name. If
                // getString returns null, displayName is used.
                val guestPair = notification.displayName to notification.photoUrl
                holder.nameText.text = if (guestPair.first.isNullOrBlank() && guestPair.second.isNullOrBlank()) {
                    bindingContext.getString(R.string.guest) ?: notification.displayName
                } else {
                    notification.displayName
                }

                // createTime is a string of seconds. For example, "120" parses and becomes 120000
                // before formatting, while non-numeric text leaves the value null.
                val createTime = notification.createTime.toLongOrNull()?.let { formatRelativeTime(it * 1000) }
                // messageType "1" shows the like title and hides the comment body. Any other
                // value, null included, shows the mention title with the comment text.
                if (notification.messageType == "1") {
                    holder.titleText.text = "${bindingContext.getString(R.string.like_your_commend)}·$createTime"
                    holder.commentsText.visibility = View.GONE
                } else {
                    holder.titleText.text = "${bindingContext.getString(R.string.mentioned_you)}·$createTime"
                    holder.commentsText.visibility = View.VISIBLE
                    holder.commentsText.text = notification.comments
                }

                holder.replyText.text = notification.replyComments
                holder.newsTitleText.text = notification.newsTitle

                // The news thumbnail uses the shared placeholder and a smaller dp_4 radius on the
                // header path.
                val newsImageTarget = holder.newsImage
                val newsImageUrl = notification.bigImageSrc
                val newsPlaceholder = placeholder as Drawable

                val newsLoader = newsImageTarget.context.imageLoader
                // The user agent is read from the same AppUtils2 reference as the avatar above.
                val newsUseHeaders = user.userAgent.length > 0

                if (newsUseHeaders) {
                    val loader = newsImageTarget.context.imageLoader
                    val request = ImageRequest.Builder(newsImageTarget.context).apply {
                        data(newsImageUrl)
                        target(newsImageTarget)
                        addHeader("User-Agent", user.userAgent)
                        val radius = ResUtils.getDimension(dimen.dp_4)
                        transformations(RoundedCornersTransformation(
                            radius,
                            radius,
                            radius,
                            radius
                        ))
                        placeholder(newsPlaceholder)
                        error(newsPlaceholder)
                    }
                    loader.enqueue(request.build())
                } else {
                    val owner = newsImageTarget.findViewTreeLifecycleOwner()
                    if (owner != null) {
                        owner.lifecycleScope.launch {
                            val request = ImageRequest.Builder(newsImageTarget.context).run {
                                data(newsImageUrl)
                                target(newsImageTarget)
                                placeholder(newsPlaceholder)
                                error(newsPlaceholder)
                            }
                            newsLoader.execute(request.build())
                        }
                    } else {
                        GlobalScope.launch {
                            val request = ImageRequest.Builder(newsImageTarget.context).run {
                                data(newsImageUrl)
                                target(newsImageTarget)
                                placeholder(newsPlaceholder)
                                error(newsPlaceholder)
                            }
                            newsLoader.execute(request.build())
                        }
                    }
                }

                // The last argument, 0 for the reply button and 1 for the whole row, lets
                // NotiCommentClickListener tell the two taps apart.
                holder.replyButton.setOnClickListener(NotiCommentClickListener(listener, bindingContext, notification, 0))
                holder.itemView.setOnClickListener(NotiCommentClickListener(listener, bindingContext, notification, 1))
            }
        }
    }
}

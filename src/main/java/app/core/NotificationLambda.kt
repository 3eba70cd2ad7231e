/*
 * A single function object does four jobs, chosen by setPriority, and casts its six captured
 * values differently in each branch. Branches 0 and 2 and the default branch configure a
 * NotificationBuilder with a small icon, an accent color, a new channel id, auto-cancel,
 * remote-view layouts, content and delete intents, priority 2 and visibility 1. These three
 * branches differ in which captured views fill each layout and where the title comes from. Branch
 * 1 binds a news list item: it loads the source and cover images, fills the texts and follow
 * state, sets the item height and attaches click handlers. A captured value of the wrong type
 * fails its cast with ClassCastException.
 */
package app.core

import android.app.PendingIntent
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.elteren.news.radar.R.string
import com.elteren.news.radar.push.config.ShortTvEntity
import info.garlalix.news.datasource.network.model.NetworkComment
import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen
import kotlin.jvm.internal.Ref
import app.core.HeightCallback as ValueCallback

class NotificationLambda(
	val first: Any?,
	val second: Any?,
	val third: Any?,
	val fourth: Any?,
	val fifth: Any?,
	val sixth: Any?,
	val setPriority: Int
): Function1<Any?, Any?> {
	override fun invoke(object1: Any?): Any? {
		when (setPriority) {
			0 -> {
				val it = object1 as NotificationBuilder
				// The style is applied only on API 31 and above; older releases keep the builder's
				// default.
				if (Build.VERSION.SDK_INT >= 31) {
					it.setStyle(NotificationStyle(4))
				}
				val notificationIcon = IconResolver.smallIcon()
				it.notification.icon = notificationIcon
				it.color = ContextCompat.getColor(
					first as Context,
					color.blue_2D52D4)
				// The current time in milliseconds makes the id differ between calls, unless two
				// calls fall in the same millisecond.
				val channelId = ("push_" + System.currentTimeMillis())
				it.channelId = channelId
				it.setAutoCancel(true)
				// Branch 0 uses the second value for both the normal and the expanded view, and
				// the third for heads-up. The title is the comment text.
				it.contentView = second as RemoteViews
				it.bigContentView = second as RemoteViews
				it.headsUpContentView = third as RemoteViews
				it.setContentTitle((fourth as NetworkComment).commentContent)
				it.contentIntent = fifth as PendingIntent
				it.notification.deleteIntent = sixth as PendingIntent
				it.priority = 2
				it.visibility = 1
			}
			1 -> {
				object1 as List<*>
				val holder = first as DelegateViewHolder
				val placeholder = second as Drawable
				val followBackground = third as RippleDrawable
				val itemHeight = fourth as Ref.IntRef
				val imageDrawable = fifth as RoundedIconDrawable
				val clickHandler = sixth as DelegatingHolder
				val context = holder.context
				val binding = holder.binding as NewsItemBinding
				// The news data is read from the item the holder is bound to now.
				val news = (holder.getItem() as NewsItemState).news

				val ivNewsSource = binding.ivNewsSource
				ivNewsSource.background = placeholder
				val sourceIconUrl = news.sourceIconUrl
				// This loader is used only by the coroutine tasks below. The user-agent path gets
				// its loader from ImageLoaderProvider.
				val sourceLoader = ErrorLogger.imageLoaderOf(ivNewsSource, "getContext(...)")
				val scope = DefaultScope.INSTANCE
				// With a user agent the request goes straight through the loader, otherwise it is launched in a coroutine
				if (AppConfig.userAgent.length > 0) {
					val loader = ImageLoaderProvider.get(ivNewsSource.context)
					val request = ImageRequestBuilder(ivNewsSource.context)
					request.data = sourceIconUrl
					request.target(ivNewsSource)
					request.addHeader("User-Agent", AppConfig.userAgent)
					// All four corners use the dp_10 radius, and the placeholder is shown both
					// while loading and on error.
					val radius = UiUtils.dimenPx(dimen.dp_10)
					request.transformations = CommonUtils.toImmutableList(
						ArrayUtils.asList(arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius))))
					request.placeholder(placeholder)
					request.error(placeholder)
					loader.enqueue(request.build())
				} else {
					// A task runs in the view's lifecycle scope when an owner is found, so it ends
					// with that owner; otherwise it runs in DefaultScope.
					val owner = UiUtils.findLifecycleOwner(ivNewsSource)
					if (owner != null) {
						UiUtils.launch(LifecycleUtils.scopeOf(owner), null,
							LoadSourceIconTask(ivNewsSource as AppCompatImageView, sourceIconUrl, sourceLoader, null, placeholder), 3)
					} else {
						UiUtils.launch(scope, null,
							LoadSourceIconGlobalTask(ivNewsSource as AppCompatImageView, sourceIconUrl, sourceLoader, null, placeholder), 3)
					}
				}

				binding.tvSourceName.text = news.sourceName
				binding.tvTitle.text = news.title
				binding.tvSummary.text = news.summary
				val textSize = StatisticalEvents.preferences().currentFontSize()
				binding.tvTitle.setTextSize(textSize)
				// The summary is 6 units smaller than the title: a size of 18 gives a summary of
				// 12.
				binding.tvSummary.setTextSize(textSize - 6)
				// publishedTime is multiplied by 1000 before formatting, so 1,000 becomes
				// 1,000,000.
				binding.tvTime.text = TimeFormatter.formatRelativeTime(news.publishedTime * 1000)
				binding.pbFollowLoading.visibility =
					if ((holder.getItem() as NewsItemState).isFollowLoading) View.VISIBLE else View.GONE

				val tvFollow = binding.tvFollow
				// While a follow is in progress, the spinner shows and the button is INVISIBLE
				// rather than GONE, so it keeps its place in the layout.
				tvFollow.visibility =
					if ((holder.getItem() as NewsItemState).isFollowLoading) View.INVISIBLE else View.VISIBLE
				tvFollow.background = followBackground
				// isFollowing picks both the label and the text color, so the two always agree.
				tvFollow.text = holder.getString(
					if ((holder.getItem() as NewsItemState).isFollowing) string.following else string.follow)
				tvFollow.setTextColor(ContextCompat.getColor(context,
					if ((holder.getItem() as NewsItemState).isFollowing) color.black_60 else color.color_primary))

				// Reuse a height measured earlier, otherwise measure once the layout has been posted
				val height = itemHeight.element
				// The callback is given the captured IntRef, the same one whose positive value is
				// reused on later binds.
				val callback = ValueCallback(itemHeight, 15)
				if (height > 0) {
					ItemHeightHelper.applyHeight(binding, height)
				} else {
					binding.root.post(PostedTask(17, binding, callback))
				}

				val ivNewsImg = binding.ivNewsImg
				val bigImage = news.bigImage
				// The image is hidden only when there is no big image and the item is not a video.
				// A video with no image still shows the view.
				if ((bigImage == null || bigImage.length == 0) && !news.isVideo) {
					ivNewsImg.visibility = View.GONE
				} else {
					ivNewsImg.visibility = View.VISIBLE
					val bigImageUrl = news.bigImage
					val imageLoader = ErrorLogger.imageLoaderOf(ivNewsImg, "getContext(...)")
					// The same split as for the source icon, checked the other way round: without
					// a user agent the image loads in a coroutine task.
					if (AppConfig.userAgent.length <= 0) {
						val owner = UiUtils.findLifecycleOwner(ivNewsImg)
						if (owner != null) {
							UiUtils.launch(LifecycleUtils.scopeOf(owner), null,
								LoadNewsImageTask(ivNewsImg as AppCompatImageView, bigImageUrl, imageLoader, null, holder, imageDrawable), 3)
						} else {
							UiUtils.launch(scope, null,
								LoadNewsImageGlobalTask(ivNewsImg as AppCompatImageView, bigImageUrl, imageLoader, null, holder, imageDrawable), 3)
						}
					} else {
						val loader = ImageLoaderProvider.get(ivNewsImg.context)
						val request = ImageRequestBuilder(ivNewsImg.context)
						request.data = bigImageUrl
						request.target(ivNewsImg)
						request.addHeader("User-Agent", AppConfig.userAgent)
						val width = AppUtils3.getScreenWidth(context)
						request.transformations = CommonUtils.toImmutableList(
							ArrayUtils.asList(arrayOf<Transformation>(ResizeTransformation(context, width, (width / 1.9565217f).toInt()))))
						request.error(imageDrawable)
						request.placeholder(imageDrawable)
						loader.enqueue(request.build())
					}
				}

				binding.ivVideoFlag.visibility = if (news.isVideo) View.VISIBLE else View.GONE
				// The follow button, source name and action button reach clickHandler with codes
				// 0, 1 and 2. The source icon and time use binding listeners 0 and 1.
				ivNewsImg.setOnClickListener(NewsClickListener(news, clickHandler, holder, 1))
				tvFollow.setOnClickListener(HolderClickListener(clickHandler, holder, 0))
				binding.tvSourceName.setOnClickListener(HolderClickListener(clickHandler, holder, 1))
				ivNewsSource.setOnClickListener(BindingClickListener(binding, 0))
				binding.tvTime.setOnClickListener(BindingClickListener(binding, 1))
				binding.btnAction.background =
					AppUtils3.createRippleDrawableDefault(context, color.color_primary, UiUtils.dimenPx(dimen.dp_8), 0, 2)
				binding.btnAction.setOnClickListener(HolderClickListener(clickHandler, holder, 2))
				// The long-click listener is attached only when AppConfig reports a debug build.
				if (AppConfig.isDebug()) {
					ivNewsImg.setOnLongClickListener(NewsLongClickListener(0, binding, news))
				}
			}
			2 -> {
				val it = object1 as NotificationBuilder
				if (Build.VERSION.SDK_INT >= 31) {
					it.setStyle(NotificationStyle(4))
				}
				val notificationIcon = IconResolver.smallIcon()
				it.notification.icon = notificationIcon
				it.color = ContextCompat.getColor(
					first as Context,
					color.blue_2D52D4)
				val channelId = ("push_" + System.currentTimeMillis())
				it.channelId = channelId
				it.setAutoCancel(true)
				it.contentView = second as RemoteViews
				// Branch 2 takes the normal, expanded and heads-up views from the second, third
				// and fourth values, and sets no title.
				it.bigContentView = third as RemoteViews
				it.headsUpContentView = fourth as RemoteViews
				it.contentIntent = fifth as PendingIntent
				it.notification.deleteIntent = sixth as PendingIntent
				it.priority = 2
				it.visibility = 1
			}
			else -> {
				val it = object1 as NotificationBuilder
				if (Build.VERSION.SDK_INT >= 31) {
					it.setStyle(NotificationStyle(4))
				}
				val notificationIcon = IconResolver.smallIcon()
				it.notification.icon = notificationIcon
				it.color = ContextCompat.getColor(
					first as Context,
					color.blue_2D52D4)
				val channelId = ("push_" + System.currentTimeMillis())
				it.channelId = channelId
				it.setAutoCancel(true)
				it.contentView = second as RemoteViews
				it.bigContentView = third as RemoteViews
				// The default branch reuses the second value for heads-up, takes the expanded view
				// from the third, and the title from the ShortTvEntity.
				it.headsUpContentView = second as RemoteViews
				it.setContentTitle((fourth as ShortTvEntity).title)
				it.contentIntent = fifth as PendingIntent
				it.notification.deleteIntent = sixth as PendingIntent
				it.priority = 2
				it.visibility = 1
			}
		}

		// Every branch returns Unit; the work is done through side effects on the argument or the
		// bound views.
		return Unit
	}
}

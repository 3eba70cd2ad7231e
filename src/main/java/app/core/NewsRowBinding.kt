package app.core

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

/*
 * Filling and wiring the news rows of the feeds (the one-picture and the second layout), shared by
 * their binders.
 */

/**
 * Shows [item]'s news in a row: source icon ([sourcePlaceholder] until it loads) and name, the
 * picture ([imagePlaceholder] until it loads, corners rounded by [cornerRadius] px when above 0),
 * title, publish time and the video mark. [imageGroup], when the layout has one, is hidden for a
 * news without picture.
 */
fun RoomCoroutines.bindContent(
    sourcePlaceholder: Drawable?,
    imagePlaceholder: Drawable,
    item: NewsListItem,
    ivSource: ImageView,
    tvSource: TextView,
    ivImage: ImageView,
    imageGroup: View?,
    tvTitle: TextView,
    tvTime: TextView,
    ivVideoFlag: View,
    cornerRadius: Float,
) {
    val news = item.getNews() ?: return
    val loader = Coil.imageLoader(ivSource.context)
    loader.enqueue(
        ImageRequest.Builder(ivSource.context)
            .data(news.sourceIconUrl)
            .placeholder(sourcePlaceholder)
            .error(sourcePlaceholder)
            .target(ivSource)
            .build()
    )
    tvSource.text = news.sourceName
    val image = news.bigImage?.takeIf { it.isNotEmpty() } ?: news.smallImage.orEmpty()
    imageGroup?.visibility = if (image.isEmpty()) View.GONE else View.VISIBLE
    if (image.isNotEmpty()) {
        val request = ImageRequest.Builder(ivImage.context)
            .data(image)
            .placeholder(imagePlaceholder)
            .error(imagePlaceholder)
            .target(ivImage)
        if (cornerRadius > 0f) {
            request.transformations(RoundedCornersTransformation(cornerRadius))
        }
        loader.enqueue(request.build())
    }
    tvTitle.text = news.title
    // publishedTime is in seconds.
    tvTime.text = TimeUtils.formatRelativeTime(news.publishedTime * 1000)
    ivVideoFlag.visibility = if (news.isVideo) View.VISIBLE else View.GONE
}

/**
 * Wires a news row's buttons: the row opens the news through [listener], the comment count opens
 * its comments, "more" opens the news menu, the like button toggles the like, share opens the
 * share sheet and the source (icon or name) is reported to [listener] as the row's second target
 * at [position].
 */
fun RoomCoroutines.bindActions(
    listener: ContentListener,
    item: NewsListItem,
    root: View,
    ivMore: View,
    ivShare: View,
    tvLike: TextView,
    tvComment: TextView,
    ivSource: View,
    tvSource: View,
    position: Int = -1,
) {
    val news = item.getNews() ?: return
    root.setOnClickListener { listener.openNews(it.context, news, item.action) }
    tvComment.text = AppUtils2.formatCount(news.commentCount)
    tvComment.setOnClickListener { AppConfig.openComment(it.context, item.action, news) }
    AppUtils.bindLikeCount(tvLike, news, item.action)
    tvLike.setOnClickListener(CardClickListener(item, news, tvLike, 5))
    ivMore.setOnClickListener(CardClickListener(item, ivMore.context, news, 4))
    ivShare.setOnClickListener { ShareNewsDialog(it.context, news, item.action).show() }
    val onSource = View.OnClickListener { (item as? DiffItem)?.let { listener.onItemReselected(it, position) } }
    ivSource.setOnClickListener(onSource)
    tvSource.setOnClickListener(onSource)
}

/*
 * Binds one news row from its holder: kind 0 fills a news card, and any other kind fills a ranked
 * hot-news row. Each branch shows the image only when the item has a bigImage or is a video. With
 * a user agent set it loads the image by a direct request carrying a user-agent header, and
 * otherwise by a coroutine fetch. The payloads argument is not read.
 */
package app.core

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR
import kotlinx.coroutines.launch

class NewsRowBinder(private val holder: DelegateViewHolder, private val callback: ThumbnailLoadCallback, private val kind: Int) : (List<Any>) -> Unit {
    override fun invoke(payloads: List<Any>) {
        if (kind == 0) {
            // Kind 0 assumes a FeedItemI.NewsItem item and an ItemNewsCardNewsBinding, and any
            // other type throws ClassCastException.
            val newsItem = holder.item as FeedItemI.NewsItem
            val news = newsItem.news
            val binding = holder.binding as ItemNewsCardNewsBinding
            val bigImage = news.bigImage
            // A video without bigImage still shows the view and passes a null or empty URL on.
            if (!bigImage.isNullOrEmpty() || news.isVideo) {
                binding.ivNewsImg.visibility = View.VISIBLE
                val imageView = binding.ivNewsImg
                val imageUrl = news.bigImage
                val imageLoader = imageView.context.imageLoader()
                // With a user agent set, the request goes straight to the loader. It carries that
                // User-Agent header, rounds all four corners to dp_4, and uses the callback as
                // placeholder and error image.
                if (UserAgentProvider.userAgent.isNotEmpty()) {
                    val loader = imageView.context.imageLoader()
                    val requestBuilder = ImageRequestBuilder(imageView.context).apply {
                        this.data = imageUrl
                        target(imageView)
                        addHeader("User-Agent", UserAgentProvider.userAgent)
                        val cornerRadius = dimenPx(UtilsR.dimen.dp_4)
                        this.transformations = listOf(CornerRadiusTransformation(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
                        placeholder(callback)
                        error(callback)
                    }
                    loader.enqueue(requestBuilder.build())
                } else {
                    // With no user agent, fetchImage runs in the view's lifecycle scope, which is
                    // cancelled when that lifecycle is destroyed. A view with no lifecycle owner
                    // falls back to AppScope.
                    val lifecycleOwner = imageView.findLifecycleOwner()
                    if (lifecycleOwner != null) {
                        lifecycleOwner.lifecycleScope.launch {
                            fetchImage(imageView, imageUrl, imageLoader, callback)
                        }
                    } else {
                        AppScope.launch {
                            fetchImage(imageView, imageUrl, imageLoader, callback)
                        }
                    }
                }
            } else {
                // GONE also clears an image that a recycled row showed before.
                binding.ivNewsImg.visibility = View.GONE
            }
            val videoFlag = binding.ivVideoFlag
            AppUtils.bindVideoIcon(videoFlag, news)
            binding.tvTitle.text = news.title
            // publishedTime is multiplied by 1000 before formatting, so 1,700,000,000 becomes
            // 1,700,000,000,000, a seconds-to-milliseconds scale.
            binding.tvTime.text = TimeUtils.formatRelativeTime(news.publishedTime * 1000)
        } else {
            val binding = holder.binding as ItemHotNewsBinding
            // The news id is stored as a tag on the row view under tag_news_id.
            binding.root.setTag(R.id.tag_news_id, (holder.item as NewsItemState).news.id)
            val position = holder.bindingAdapterPosition
            val rank = binding.hotNewsItemTopIndex
            val context = binding.root.context
            // Adapter positions 0, 1 and 2 get the first, second and third badge backgrounds, and
            // every later row shares the other one.
            when (position) {
                0 -> rank.background = ContextCompat.getDrawable(context, R.drawable.bg_hot_news_first)
                1 -> rank.background = ContextCompat.getDrawable(context, R.drawable.bg_hot_news_second)
                2 -> rank.background = ContextCompat.getDrawable(context, R.drawable.bg_hot_news_third)
                else -> rank.background = ContextCompat.getDrawable(context, R.drawable.bg_hot_news_other)
            }
            // The rank is one-based: position 0 shows 1 and position 9 shows 10.
            rank.text = (position + 1).toString()

            val news = (holder.item as NewsItemState).news
            val sourceName = binding.hotNewsItemSource
            val title = binding.hotNewsItemTitle
            val thumbnail = binding.hotNewsItemIcon
            sourceName.text = news.sourceName
            title.text = news.title
            // A read story's title is disabled, so any disabled-state styling on it applies.
            title.isEnabled = !news.isRead
            val bigImage = news.bigImage
            if (!bigImage.isNullOrEmpty() || news.isVideo) {
                thumbnail.visibility = View.VISIBLE
                val imageUrl = news.bigImage
                val imageLoader = thumbnail.context.imageLoader()
                if (UserAgentProvider.userAgent.isNotEmpty()) {
                    val loader = thumbnail.context.imageLoader()
                    val requestBuilder = ImageRequestBuilder(thumbnail.context).apply {
                        this.data = imageUrl
                        target(thumbnail)
                        addHeader("User-Agent", UserAgentProvider.userAgent)
                        // Hot rows round their corners by dp_2 instead of dp_4, and the rest
                        // matches the card path.
                        val cornerRadius = dimenPx(UtilsR.dimen.dp_2)
                        this.transformations = listOf(CornerRadiusTransformation(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
                        placeholder(callback)
                        error(callback)
                    }
                    loader.enqueue(requestBuilder.build())
                } else {
                    val lifecycleOwner = thumbnail.findLifecycleOwner()
                    if (lifecycleOwner != null) {
                        lifecycleOwner.lifecycleScope.launch {
                            fetchImage(thumbnail, imageUrl, imageLoader, callback)
                        }
                    } else {
                        AppScope.launch {
                            fetchImage(thumbnail, imageUrl, imageLoader, callback)
                        }
                    }
                }
            } else {
                thumbnail.visibility = View.GONE
            }
            val videoFlag = binding.ivVideoFlag
            AppUtils.bindVideoIcon(videoFlag, news)
            // The listener is reset on every bind, replacing the one a recycled row held.
            binding.root.setOnClickListener(CardClickListener(holder, news, context, 2))
        }
    }
}

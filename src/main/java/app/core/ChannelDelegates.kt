package app.core

import android.view.View
import com.elteren.news.radar.R
import info.garlalix.news.model.NewsSource

/** The row type of a news source (channel) in the channel lists. */
object ChannelDelegates {

    /**
     * Rows of NewsSource items in item_channel_detail: the source's name and site, and a follow
     * button when [showFollow]; a FeedItemB row (the search results) shows its source. A [listener]
     * that is a SourceItemListener hears taps on the row (onChannelClicked) and on the button
     * (onFollowClicked, with the follow state wanted).
     */
    @JvmStatic
    fun create(listener: Any?, showFollow: Boolean): ItemViewDelegate = ItemViewDelegate(
        BindingFactory(1),
        { item: Any?, _: List<*>, _: Int -> sourceOf(item) != null },
        { holder: DelegateViewHolder -> setUp(holder, listener, showFollow) },
        BindingInflaterLambda(1, 0)
    )

    private fun setUp(holder: DelegateViewHolder, listener: Any?, showFollow: Boolean) {
        val binding = holder.binding as ChannelDetailBinding
        val sourceListener = listener as? SourceItemListener
        holder.root.setOnClickListener {
            sourceListener?.onChannelClicked(holder, holder.bindingAdapterPosition)
        }
        binding.btnFollow.setOnClickListener {
            val source = sourceOf(holder.item)!!
            sourceListener?.onFollowClicked(holder, holder.bindingAdapterPosition, !source.isFollow)
        }
        holder.bind { _: List<Any?> ->
            // The block gets the payloads; the row's item is the holder's.
            val source = sourceOf(holder.item)!!
            holder.bind(source)
            binding.tvNewsSource.text = source.title.orEmpty()
            binding.tvNewsSourceWebsite.text = source.website.orEmpty()
            binding.btnFollow.visibility = if (showFollow) View.VISIBLE else View.GONE
            binding.btnFollow.isSelected = source.isFollow
            binding.btnFollow.setText(if (source.isFollow) R.string.following else R.string.follow)
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun sourceOf(item: Any?): NewsSource? = (item as? FeedItemB)?.source ?: item as? NewsSource
}

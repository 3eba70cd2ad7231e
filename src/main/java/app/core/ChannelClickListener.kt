package app.core

/** Hears taps on a channel of a list. */
fun interface ChannelClickListener {
    fun onItemClick(item: FeedItemN, position: Int)
}

package app.core

/**
 * A home tab as the tab editor lists it: the feed [key], its shown [title], whether it is
 * [selected] (shown on the home page) and whether the user may [editable] move or remove it.
 */
data class ChannelInfo(
    @JvmField val key: String,
    @JvmField val title: String,
    @JvmField val selected: Boolean,
    @JvmField val editable: Boolean,
)

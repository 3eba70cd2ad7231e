package app.core

/** The row a click came from: rows of several holder types report clicks. */
typealias ItemAction = Any

/** Told when the source, the channel or the follow button of a news row is clicked. */
interface SourceItemListener {
    fun onSourceClicked(vh: ItemAction, i: Int)

    fun onChannelClicked(vh: ItemAction, i: Int)

    fun onFollowClicked(vh: ItemAction, i: Int, z: Boolean)
}

package app.core

/**
 * Sets up the rows of one row type: [kind] 4, 5 and 6 show their text in an interests text row;
 * 15 and 16 show a feed section title.
 */
class ItemBindings(@JvmField val kind: Int) : (DelegateViewHolder) -> Unit {

    override fun invoke(holder: DelegateViewHolder) {
        when (kind) {
            4, 5, 6 -> holder.bind { text: CharSequence ->
                (holder.binding as InterestTextHolder).root.text = text
            }
            15, 16 -> holder.bind { title: CharSequence ->
                (holder.binding as FollowingChannelTopBinding).tvTitle.text = title
            }
            else -> Unit
        }
    }
}

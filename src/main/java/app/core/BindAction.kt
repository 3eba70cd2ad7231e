package app.core

/**
 * The bind block of a list row that reports to the list's [owner], picked by [kind]:
 * 0 a news row whose tap updates the news state (owner a [NewsItemListener]);
 * 2 and 3 rows of the channels page, reported as exposed when bound (2 only) and tapped
 * (owner an [ItemActionListener]);
 * 4 a row reported as shown when bound and as clicked when tapped (owner a [NewsItemListener]);
 * 6 a row of the interest list, tapped (owner an [InterestListener]).
 * The position is the holder's adapter position when the row is tapped.
 */
class BindAction(private val kind: Int, private val holder: DelegateViewHolder, private val owner: Any?) : (List<Any?>) -> Unit {
    override fun invoke(payloads: List<Any?>) {
        when (kind) {
            0 -> holder.root.setOnClickListener {
                (owner as NewsItemListener).onStateUpdated(holder.item as NewsItemState, holder.bindingAdapterPosition)
            }
            2, 3 -> {
                val listener = owner as ItemActionListener
                if (kind == 2) listener.onItemExposed(holder.item, holder.bindingAdapterPosition)
                holder.root.setOnClickListener {
                    listener.onItemClick(holder.item, holder.bindingAdapterPosition)
                }
            }
            4 -> {
                val listener = owner as NewsItemListener
                listener.onItemShown(holder.item as ListItem, holder.bindingAdapterPosition)
                holder.root.setOnClickListener {
                    listener.onItemClicked(holder.item as ListItem, holder.bindingAdapterPosition)
                }
            }
            else -> holder.root.setOnClickListener {
                (owner as InterestListener).onItemClick(holder.item as ListItem, holder.bindingAdapterPosition)
            }
        }
    }
}

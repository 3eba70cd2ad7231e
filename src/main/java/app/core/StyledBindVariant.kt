package app.core

import android.graphics.drawable.Drawable

/**
 * The bind block of a list row with a [background] of its own, picked by [kind]: 2 a tag row
 * (a rounded tag background), 3 a news row (a ripple). A tap reports the row to [listener].
 * [round] (the corners of an image in the row) is kept with the block; it draws no image itself.
 */
class StyledBindVariant(
    private val holder: DelegateViewHolder,
    private val background: Drawable?,
    private val round: RoundCorner,
    private val listener: ContentListener,
    private val kind: Int,
) : (List<Any?>) -> Unit {

    /** Kind 2: [round] first, then the tag [background]. */
    constructor(holder: DelegateViewHolder, round: RoundCorner, background: Drawable?, listener: ContentListener, kind: Int) :
        this(holder, background, round, listener, kind)

    override fun invoke(payloads: List<Any?>) {
        holder.root.background = background
        holder.root.setOnClickListener {
            listener.onItemClick(holder.item as DiffItem, holder.bindingAdapterPosition)
        }
    }
}

package app.core

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

/**
 * The bind block of a row with a selectable background: the row shows [normal] and, while it is
 * pressed or selected, [highlight]. [kind] names the row kind that registered it.
 */
class SelectableBackgroundAction(
    private val holder: DelegateViewHolder,
    private val normal: Drawable,
    private val highlight: Drawable,
    private val kind: Int
) : (List<*>) -> Unit {
    override fun invoke(payloads: List<*>) {
        val background = StateListDrawable()
        background.addState(intArrayOf(android.R.attr.state_pressed), highlight)
        background.addState(intArrayOf(android.R.attr.state_selected), highlight)
        background.addState(intArrayOf(), normal)
        holder.root.background = background
    }
}

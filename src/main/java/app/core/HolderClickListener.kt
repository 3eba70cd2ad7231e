package app.core

import android.view.View

/**
 * A click on a part of a news row, handed to the list's [handler] with the row's state and
 * position: kind 0 the follow button (the wanted follow state is the opposite of the current
 * one), kind 1 the source name, kind 2 the row's action button.
 */
class HolderClickListener(
    private val handler: DelegatingHolder,
    private val holder: DelegateViewHolder,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val state = holder.getItem() as NewsItemState
        val position = holder.bindingAdapterPosition
        when (kind) {
            0 -> handler.onStateSelected(state, position, !state.isFollowing)
            1 -> handler.onSourceStateChanged(state, position)
            else -> handler.onStateUpdated(state, position)
        }
    }
}

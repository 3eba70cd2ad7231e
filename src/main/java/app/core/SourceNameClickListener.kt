package app.core

import android.view.View

/**
 * A click on the source name of a news row bound by [row]: handed to the list's [handler] with
 * the row's news and position. [kind] is the click's kind in the compiled listener class, unused.
 */
class SourceNameClickListener(
    private val handler: DelegatingHolder,
    private val row: DelegateViewHolder,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        handler.onSourceStateChanged(row.item() as NewsItemState, row.bindingAdapterPosition)
    }
}

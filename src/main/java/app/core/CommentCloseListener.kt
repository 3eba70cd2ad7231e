package app.core

import android.view.View

/**
 * The buttons of the comment guideline dialog: [kind] 0 closes it, 1 accepts the guideline, which
 * closes it and lets the pending comment go out.
 */
class CommentCloseListener(private val dialog: CommentDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        if (kind == 1) {
            @Suppress("UNCHECKED_CAST")
            (dialog.extra as OnCommentCallback).invoke(true)
        }
    }
}

/*
 * Wraps the no-comment summary row: a FrameLayout for leaving a comment and a background view
 * under a ConstraintLayout root. bind looks up both by id and throws on a missing one.
 * writeCommentButton returns that FrameLayout under another name.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R

/**
 * View binding for layout/item_comment_summary_no_comment.xml.
 */
class CommentSummaryNoCommentBinding(
    private val rootView: ConstraintLayout,
    @JvmField val layoutLeaveComment: FrameLayout,
    @JvmField val viewBg: View
) : DialogBinding {

    override fun getRoot(): ConstraintLayout = rootView

    val writeCommentButton: FrameLayout
        get() = layoutLeaveComment

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CommentSummaryNoCommentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CommentSummaryNoCommentBinding {
            val root = inflater.inflate(R.layout.item_comment_summary_no_comment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root cast and both lookups run here. A root that is not a ConstraintLayout, or that
         * lacks layoutLeaveComment or viewBg, fails before any binding object exists.
         */
        @JvmStatic
        fun bind(rootView: View): CommentSummaryNoCommentBinding =
            CommentSummaryNoCommentBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.layoutLeaveComment),
                find(rootView, R.id.viewBg)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

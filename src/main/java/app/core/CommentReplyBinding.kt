package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R

/**
 * View binding for layout/item_comment_reply.xml. layoutCommentOne is a com.elteren.news.radar.ui.widget.CommentTemplateView, typed by its base class until that class is in the build.
 */
class CommentReplyBinding(
    private val rootView: ConstraintLayout,
    @JvmField val layoutCommentOne: ConstraintLayout
) : DialogBinding {

    override fun getRoot(): ConstraintLayout = rootView

    val commentView: com.elteren.news.radar.ui.widget.CommentTemplateView
        get() = layoutCommentOne as com.elteren.news.radar.ui.widget.CommentTemplateView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CommentReplyBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CommentReplyBinding {
            val root = inflater.inflate(R.layout.item_comment_reply, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): CommentReplyBinding =
            CommentReplyBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.layoutCommentOne)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

/*
 * Builds one object holding item_comment's views, either by inflating the layout or by wrapping an
 * already inflated root. inflate always inflates without attaching, adds the root to the parent
 * itself when asked, and hands the root to bind. bind casts the root to ConstraintLayout and looks
 * up each required view by id, so a missing view stops it.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R

/**
 * View binding for layout/item_comment.xml. The comment and reply views are com.elteren.news.radar.ui.widget.CommentTemplateView, typed by their base class until that class is in the build.
 */
class CommentBinding(
    private val rootView: ConstraintLayout,
    @JvmField val layoutCommentOne: ConstraintLayout,
    @JvmField val layoutReplyOne: ConstraintLayout,
    @JvmField val layoutReplyTwo: ConstraintLayout,
    @JvmField val tvMoreComment: AppCompatTextView,
    @JvmField val viewBottomMargin: View,
    @JvmField val viewDivider: View,
    @JvmField val viewReplyBg: View
) : DialogBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * The one-argument form passes a null parent, so the root gets no layout params from a
         * parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CommentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CommentBinding {
            // Inflating with attach false makes the layout's own root the returned view, while a
            // non-null parent still supplies its layout params.
            val root = inflater.inflate(R.layout.item_comment, parent, false)
            // With attachToParent true but a null parent, nothing is attached and the root is
            // still bound.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Throws ClassCastException when the root is not a ConstraintLayout; the arguments are
         * evaluated in order, so the first id not found throws.
         */
        @JvmStatic
        fun bind(rootView: View): CommentBinding =
            CommentBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.layoutCommentOne),
                find(rootView, R.id.layoutReplyOne),
                find(rootView, R.id.layoutReplyTwo),
                find(rootView, R.id.tvMoreComment),
                find(rootView, R.id.viewBottomMargin),
                find(rootView, R.id.viewDivider),
                find(rootView, R.id.viewReplyBg)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

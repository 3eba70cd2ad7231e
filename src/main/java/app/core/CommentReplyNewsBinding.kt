/*
 * Wraps the item_comment_reply_news layout: an image, a video flag, a title and a publish time,
 * all under a ConstraintLayout root. inflate creates the layout and passes it to bind, which does
 * the id lookups. newsContainer is only the root under another name.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R

/**
 * View binding for layout/item_comment_reply_news.xml.
 */
class CommentReplyNewsBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivNewsImg: AppCompatImageView,
    @JvmField val ivVideoFlag: AppCompatImageView,
    @JvmField val tvNewsTitle: AppCompatTextView,
    @JvmField val tvPublishTime: AppCompatTextView
) : DialogBinding {

    override fun getRoot(): ConstraintLayout = rootView

    val newsContainer: ConstraintLayout
        get() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CommentReplyNewsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CommentReplyNewsBinding {
            // With a null parent the layout gets no layout params from a parent. Attaching happens
            // only through the explicit addView below, never during inflation.
            val root = inflater.inflate(R.layout.item_comment_reply_news, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each find throws a NullPointerException naming the resource of the missing id. A layout
         * that lacks any of the four children therefore fails here in bind rather than at a later
         * use.
         */
        @JvmStatic
        fun bind(rootView: View): CommentReplyNewsBinding =
            CommentReplyNewsBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.ivNewsImg),
                find(rootView, R.id.ivVideoFlag),
                find(rootView, R.id.tvNewsTitle),
                find(rootView, R.id.tvPublishTime)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

/*
 * Inflates or wraps the comment error row and exposes its description text and its refresh text.
 * Both inflate overloads end in bind, which looks up each child by id and fails at once if one is
 * absent. The message and retryButton getters return the same two views under other names.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.elteren.news.radar.R

/**
 * View binding for layout/item_comment_error.xml.
 */
class CommentErrorBinding(
    private val rootView: LinearLayoutCompat,
    @JvmField val tvDesc: AppCompatTextView,
    @JvmField val tvRefresh: AppCompatTextView
) : DialogBinding {

    override fun getRoot(): LinearLayoutCompat = rootView

    val message: AppCompatTextView
        get() = tvDesc

    val retryButton: AppCompatTextView
        get() = tvRefresh

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CommentErrorBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CommentErrorBinding {
            // The layout is inflated with attach set to false, so a given parent only supplies
            // layout params; the addView below attaches it, and only when asked.
            val root = inflater.inflate(R.layout.item_comment_error, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must itself be a LinearLayoutCompat, or this cast throws.
         */
        @JvmStatic
        fun bind(rootView: View): CommentErrorBinding =
            CommentErrorBinding(
                rootView as LinearLayoutCompat,
                find(rootView, R.id.tvDesc),
                find(rootView, R.id.tvRefresh)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

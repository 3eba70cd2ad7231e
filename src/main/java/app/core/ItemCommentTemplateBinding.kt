/*
 * Binds a comment row's seven views from a host view that already holds them. Only bind is
 * offered: the caller inflates the merge layout into its own view and passes that view in, and the
 * binding then exposes the children by field.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R

/**
 * View binding for layout/item_comment_template.xml, a merge layout whose root is the CommentTemplateView it is inflated into.
 */
class ItemCommentTemplateBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivMore: AppCompatImageView,
    @JvmField val ivUserHead: AppCompatImageView,
    @JvmField val tvCommentTime: AppCompatTextView,
    @JvmField val tvContent: AppCompatTextView,
    @JvmField val tvLike: AppCompatTextView,
    @JvmField val tvReply: AppCompatTextView,
    @JvmField val tvUserName: AppCompatTextView
) : DialogBinding {

    /**
     * The root is the host view passed to bind, not a view created from the layout.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {

        /**
         * rootView must be a ConstraintLayout or the cast throws. All seven ids must be found
         * beneath it, or find throws a NullPointerException naming the resource, so a renamed id
         * in the layout fails here at bind time rather than later on first use.
         */
        @JvmStatic
        fun bind(rootView: View): ItemCommentTemplateBinding =
            ItemCommentTemplateBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.ivMore),
                find(rootView, R.id.ivUserHead),
                find(rootView, R.id.tvCommentTime),
                find(rootView, R.id.tvContent),
                find(rootView, R.id.tvLike),
                find(rootView, R.id.tvReply),
                find(rootView, R.id.tvUserName)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

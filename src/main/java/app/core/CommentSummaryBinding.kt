/*
 * Wraps the comment summary row: two comment views, two texts and a divider under a
 * ConstraintLayout root. inflate produces the view, and bind looks up all five children by id,
 * failing on the first one absent. The extra getters rename fields. commentOne casts the first
 * comment view to CommentTemplateView, commentInput returns tvViewAll and commentCount returns
 * tvSeeAll.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R

/**
 * View binding for layout/item_comment_summary.xml. The two comment views are com.elteren.news.radar.ui.widget.CommentTemplateView, typed by their base class until that class is in the build.
 */
class CommentSummaryBinding(
    private val rootView: ConstraintLayout,
    @JvmField val layoutCommentOne: ConstraintLayout,
    @JvmField val layoutCommentTwo: ConstraintLayout,
    @JvmField val tvSeeAll: AppCompatTextView,
    @JvmField val tvViewAll: AppCompatTextView,
    @JvmField val viewDivider: View
) : DialogBinding {

    override fun getRoot(): ConstraintLayout = rootView

    /**
     * The field is typed ConstraintLayout, so this cast throws ClassCastException when the
     * inflated view is not a CommentTemplateView. layoutCommentTwo has no such typed getter.
     */
    val commentOne: com.elteren.news.radar.ui.widget.CommentTemplateView
        get() = layoutCommentOne as com.elteren.news.radar.ui.widget.CommentTemplateView

    val commentInput: AppCompatTextView
        get() = tvViewAll

    val commentCount: AppCompatTextView
        get() = tvSeeAll

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CommentSummaryBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CommentSummaryBinding {
            // Inflated detached and added only when attachToParent is true, so bind always
            // receives the same root view either way.
            val root = inflater.inflate(R.layout.item_comment_summary, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): CommentSummaryBinding =
            CommentSummaryBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.layoutCommentOne),
                find(rootView, R.id.layoutCommentTwo),
                find(rootView, R.id.tvSeeAll),
                find(rootView, R.id.tvViewAll),
                find(rootView, R.id.viewDivider)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

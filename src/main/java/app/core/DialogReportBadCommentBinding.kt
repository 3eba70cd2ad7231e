/*
 * Binds the report-bad-comment dialog's layout to its chip group and close icon, and builds the
 * binding only through bind. bind casts the root to ConstraintLayout, so a layout with any other
 * root type fails with ClassCastException before the children are looked up.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R
import com.google.android.material.chip.ChipGroup

/**
 * View binding for layout/dialog_report_bad_comment.xml.
 */
class DialogReportBadCommentBinding(
    private val rootView: ConstraintLayout,
    @JvmField val chipGroup: ChipGroup,
    @JvmField val ivClose: AppCompatImageView
) : DialogBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogReportBadCommentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogReportBadCommentBinding {
            // LayoutInflater returns the parent instead of the inflated view when it attaches, so
            // inflation never attaches and the root is added by hand on the next line.
            val root = inflater.inflate(R.layout.dialog_report_bad_comment, parent, false)
            if (attachToParent) parent?.addView(root)
            // Binding runs whether or not the root was attached, so the same lookups apply either
            // way.
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogReportBadCommentBinding =
            DialogReportBadCommentBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.chipGroup),
                find(rootView, R.id.ivClose)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

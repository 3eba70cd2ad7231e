/*
 * Builds a typed holder for the title bar's root ConstraintLayout and its five controls, looked up
 * by id once in bind and then read as fields.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R

/**
 * View binding for layout/layout_summary_title_bar.xml.
 */
class SummaryTitleBarBinding(
    rootView: ConstraintLayout,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val ivHome: AppCompatImageView,
    @JvmField val ivMore: AppCompatImageView,
    @JvmField val ivTextSize: AppCompatImageView,
    @JvmField val tvSearch: AppCompatTextView
) : IncludedLayoutBinding(rootView) {

    companion object {
        /**
         * Arguments are evaluated in order, so a root that is not a ConstraintLayout fails the
         * cast before any lookup, and the first missing id stops binding with a
         * NullPointerException naming that id.
         */
        @JvmStatic
        fun bind(rootView: View): SummaryTitleBarBinding =
            SummaryTitleBarBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.ivBack),
                find(rootView, R.id.ivHome),
                find(rootView, R.id.ivMore),
                find(rootView, R.id.ivTextSize),
                find(rootView, R.id.tvSearch)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

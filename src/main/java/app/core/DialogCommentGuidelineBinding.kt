/*
 * Turns the comment guideline dialog's layout into typed references to its close icon, enable text
 * and web view. Both inflate overloads go through bind. bind casts the root to ConstraintLayout
 * and looks up each child by id, failing at once with the resource name if one is absent.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R

/**
 * View binding for layout/dialog_comment_guideline.xml.
 */
class DialogCommentGuidelineBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivClose: AppCompatImageView,
    @JvmField val tvEnable: AppCompatTextView,
    @JvmField val wvContent: WebView
) : DialogBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogCommentGuidelineBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogCommentGuidelineBinding {
            // Inflating with attachToParent false still lets the parent supply the root's layout
            // params, and leaves attaching to the next line.
            val root = inflater.inflate(R.layout.dialog_comment_guideline, parent, false)
            // With a null parent nothing is attached even when attaching is asked for, and the
            // unattached root is still bound.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogCommentGuidelineBinding =
            DialogCommentGuidelineBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.ivClose),
                find(rootView, R.id.tvEnable),
                find(rootView, R.id.wvContent)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

/*
 * Binds layout_title_bar to typed views: inflate builds the layout detached, adds it to the parent
 * only when asked, then passes the root to bind. bind casts the root to ConstraintLayout and looks
 * up the back button, right action and title by id, failing on the first one that is missing. The
 * views go to the ContentBinding base, and ivRight and tvTitle cast base slots 1 and 2 back to
 * their types.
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
 * View binding for layout/layout_title_bar.xml: back button, title and a right-hand action. It is
 * a ContentBinding (class id 4) so that screens holding their title bar as a ContentBinding can
 * take it too.
 */
class TitleBarBinding(
    rootView: ConstraintLayout,
    ivBack: AppCompatImageView,
    ivRight: AppCompatImageView,
    tvTitle: AppCompatTextView
) : ContentBinding(rootView, ivBack, ivRight, tvTitle, null, null, 4) {

    /**
     * The cast cannot fail for a binding made by bind, because bind already cast the root to
     * ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = super.getRoot() as ConstraintLayout

    val ivRight: AppCompatImageView
        get() = slot(1) as AppCompatImageView

    val tvTitle: AppCompatTextView
        get() = slot(2) as AppCompatTextView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TitleBarBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TitleBarBinding {
            // Inflating with attach false makes inflate return the layout's own root rather than
            // the parent. That root is what bind needs, so the add is done by hand on the next
            // line.
            val root = inflater.inflate(R.layout.layout_title_bar, parent, false)
            // When parent is null, nothing is added even if attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): TitleBarBinding =
            TitleBarBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.ivBack),
                find(rootView, R.id.ivRight),
                find(rootView, R.id.tvTitle)
            )

        /**
         * Throws NullPointerException with the resource name of the missing id, so a layout that
         * drops a view fails at bind time.
         */
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

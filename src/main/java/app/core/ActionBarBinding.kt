/*
 * Binds the back, menu and title views of the action bar layout into one holder, looked up by id
 * under a ConstraintLayout root. A missing view stops binding with NullPointerException.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R

/**
 * View binding for layout/layout_action_bar.xml.
 */
class ActionBarBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val ivMenu: AppCompatImageView,
    @JvmField val tvTitle: AppCompatTextView
) : DialogBinding {

    override fun getRoot(): ConstraintLayout = rootView

    /**
     * menu and title return the same objects as ivMenu and tvTitle; the back view has only its own
     * field.
     */
    val menu: AppCompatImageView
        get() = ivMenu

    val title: AppCompatTextView
        get() = tvTitle

    companion object {

        /**
         * There is no inflate factory here, so callers pass in a root that is already inflated.
         */
        @JvmStatic
        fun bind(rootView: View): ActionBarBinding =
            ActionBarBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.ivBack),
                find(rootView, R.id.ivMenu),
                find(rootView, R.id.tvTitle)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

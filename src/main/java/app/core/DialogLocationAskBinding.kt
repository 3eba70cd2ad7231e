/*
 * Binds the location question dialog's layout to its yes and no texts. Every inflate path ends in
 * bind, which needs a ConstraintLayout root and throws a NullPointerException naming the missing
 * resource when either text is not found.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R

/**
 * View binding for layout/dialog_location_ask.xml.
 */
class DialogLocationAskBinding(
    private val rootView: ConstraintLayout,
    @JvmField val tvNo: AppCompatTextView,
    @JvmField val tvYes: AppCompatTextView
) : DialogBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * The one-argument form inflates with no parent and leaves the root unattached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogLocationAskBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogLocationAskBinding {
            // Attaching during inflation would make inflate return the parent rather than the
            // layout, so the parent only supplies layout params here and bind gets the inflated
            // root itself.
            val root = inflater.inflate(R.layout.dialog_location_ask, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogLocationAskBinding =
            DialogLocationAskBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.tvNo),
                find(rootView, R.id.tvYes)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

/*
 * Binds the add-widget dialog's layout to typed fields. Both inflate overloads build the view tree
 * from dialog_add_widget and hand its root to bind, which looks up every required view by id and
 * stops with a NullPointerException naming the first one it can't find. The included preview
 * layout gets its own binding object through core.WidgetPreviewBinding.bind instead of being kept
 * as a plain view.
 */
package com.elteren.news.radar.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.elteren.news.radar.R

/**
 * View binding for layout/dialog_add_widget.xml.
 */
class DialogAddWidgetBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivClose: AppCompatImageView,
    @JvmField val layoutAddWidget: core.WidgetPreviewBinding,
    @JvmField val tvDesc: AppCompatTextView,
    @JvmField val tvTitle: AppCompatTextView
) : ViewBinding {

    /**
     * Returns the ConstraintLayout that bind cast the root to.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * With no parent, the inflater does not apply the layout params written on the root tag.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogAddWidgetBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogAddWidgetBinding {
            // Passing false makes inflate return the new root instead of the parent, while the
            // parent still supplies layout params.
            val root = inflater.inflate(R.layout.dialog_add_widget, parent, false)
            // Attaching is done by hand after inflating; with a null parent, nothing is attached
            // even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a ConstraintLayout, or the cast fails; the arguments follow the
         * constructor's order.
         */
        @JvmStatic
        fun bind(rootView: View): DialogAddWidgetBinding =
            DialogAddWidgetBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.ivClose),
                core.WidgetPreviewBinding.bind(find<View>(rootView, R.id.layoutAddWidget)),
                find(rootView, R.id.tvDesc),
                find(rootView, R.id.tvTitle)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

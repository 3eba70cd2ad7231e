/*
 * Inflates or wraps the notification access card and hands out its seven child views. Every
 * inflate overload ends in bind, which looks each view up by id and throws NullPointerException
 * naming the resource when one is missing. The open and close views are also exposed under second
 * names.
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
 * View binding for layout/item_access_notification.xml.
 */
class AccessNotificationBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivClose: AppCompatImageView,
    @JvmField val tvDesc: AppCompatTextView,
    @JvmField val tvHigh: AppCompatTextView,
    @JvmField val tvLow: AppCompatTextView,
    @JvmField val tvMedium: AppCompatTextView,
    @JvmField val tvOpen: AppCompatTextView,
    @JvmField val tvTitle: AppCompatTextView
) : DialogBinding {

    override fun getRoot(): ConstraintLayout = rootView

    /**
     * openButton and button both return the same tvOpen instance, so they are one view, not two.
     */
    val openButton: AppCompatTextView
        get() = tvOpen

    val button: AppCompatTextView
        get() = tvOpen

    val closeButton: AppCompatImageView
        get() = ivClose

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AccessNotificationBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): AccessNotificationBinding = inflate(inflater, parent, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AccessNotificationBinding {
            // Inflating with the parent but attachToRoot false still gives the root the parent's
            // layout params. The root is added to the parent only when attachToParent is true, and
            // with a null parent nothing is added.
            val root = inflater.inflate(R.layout.item_access_notification, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a ConstraintLayout, or the cast throws ClassCastException before any
         * view is looked up.
         */
        @JvmStatic
        fun bind(rootView: View): AccessNotificationBinding =
            AccessNotificationBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.ivClose),
                find(rootView, R.id.tvDesc),
                find(rootView, R.id.tvHigh),
                find(rootView, R.id.tvLow),
                find(rootView, R.id.tvMedium),
                find(rootView, R.id.tvOpen),
                find(rootView, R.id.tvTitle)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

/*
 * Every inflate overload ends in the three-argument one. That overload inflates item_feed_state
 * unattached, adds the view to parent itself when asked, and hands the root to bind, which looks
 * up the four views by id. The extra getters are second names for the same views: imageView is
 * icon, titleText is textView, actionView is button and clickArea is the root.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.elteren.news.radar.R

/**
 * View binding for layout/item_feed_state.xml: the icon, message and action of a feed state row (no news, no network).
 */
class ItemBinding(
    private val rootView: LinearLayoutCompat,
    @JvmField val button: AppCompatTextView,
    @JvmField val icon: AppCompatImageView,
    @JvmField val subtitleText: AppCompatTextView,
    @JvmField val textView: AppCompatTextView
) : DialogBinding {

    override fun getRoot(): LinearLayoutCompat = rootView

    val imageView: AppCompatImageView
        get() = icon

    val titleText: AppCompatTextView
        get() = textView

    val actionView: AppCompatTextView
        get() = button

    /**
     * The whole row root, not a child view.
     */
    val clickArea: View
        get() = rootView

    companion object {
        /**
         * With no parent, the root gets no layout params from one.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ItemBinding = inflate(inflater, parent, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemBinding {
            // Inflating with attach false always returns the layout root itself; a non-null parent
            // still supplies its layout params.
            val root = inflater.inflate(R.layout.item_feed_state, parent, false)
            // With attachToParent true but a null parent, nothing is attached and no error is
            // raised.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The view must be a LinearLayoutCompat or the cast throws ClassCastException. Each id is
         * searched for beneath it.
         */
        @JvmStatic
        fun bind(rootView: View): ItemBinding =
            ItemBinding(
                rootView as LinearLayoutCompat,
                find(rootView, R.id.button),
                find(rootView, R.id.icon),
                find(rootView, R.id.subtitleText),
                find(rootView, R.id.textView)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

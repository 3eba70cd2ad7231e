/*
 * Binds item_feed_more_channel into typed views: the shorter inflate overloads call the
 * three-argument one with a null parent or attach false, and it inflates the layout and then calls
 * bind, which finds badge and title and throws with the view's resource name when either is
 * missing.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R

/**
 * View binding for layout/item_feed_more_channel.xml: the more-channels row and its count badge.
 */
class ContentBinding2(
    private val rootView: ConstraintLayout,
    @JvmField val badge: AppCompatTextView,
    @JvmField val title: AppCompatTextView
) : DialogBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ContentBinding2 = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ContentBinding2 = inflate(inflater, parent, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentBinding2 {
            // The inflater gets false so that it returns the layout's own root, which bind needs,
            // rather than the parent; the root is then added to the parent by hand, and not at all
            // when the parent is null.
            val root = inflater.inflate(R.layout.item_feed_more_channel, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ContentBinding2 =
            ContentBinding2(
                rootView as ConstraintLayout,
                find(rootView, R.id.badge),
                find(rootView, R.id.title)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

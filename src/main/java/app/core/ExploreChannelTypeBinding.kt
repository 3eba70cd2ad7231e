/*
 * Binds the channel-type row, whose root is itself the text view, so bind has no children to find
 * and only casts the root. inflate follows the same path as the top binding: it inflates
 * unattached, adds the root to parent when asked, then binds it.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.elteren.news.radar.R

/**
 * View binding for layout/item_explore_channel_type.xml.
 */
class ExploreChannelTypeBinding(
    private val rootView: AppCompatTextView
) : DialogBinding {

    override fun getRoot(): AppCompatTextView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ExploreChannelTypeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ExploreChannelTypeBinding {
            // Kept unattached so the returned view is the text view itself and not the parent.
            val root = inflater.inflate(R.layout.item_explore_channel_type, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A root of another view type throws ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): ExploreChannelTypeBinding =
            ExploreChannelTypeBinding(
                rootView as AppCompatTextView
            )
    }
}

/*
 * Holds the views of item_following_channel_top: a FrameLayout root with one title text view. The
 * inflate overloads build the tree, then bind looks up tvTitle and throws if it is absent.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.elteren.news.radar.R

/**
 * View binding for layout/item_following_channel_top.xml.
 */
class FollowingChannelTopBinding(
    private val rootView: FrameLayout,
    @JvmField val tvTitle: AppCompatTextView
) : DialogBinding {

    override fun getRoot(): FrameLayout = rootView

    /**
     * Another name for tvTitle; both return the same view object.
     */
    val label: AppCompatTextView
        get() = tvTitle

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FollowingChannelTopBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FollowingChannelTopBinding {
            // The root is inflated unattached because inflate with attach set to true returns the
            // parent, which bind would then cast to FrameLayout.
            val root = inflater.inflate(R.layout.item_following_channel_top, parent, false)
            // A null parent leaves the root detached even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FollowingChannelTopBinding =
            FollowingChannelTopBinding(
                rootView as FrameLayout,
                find(rootView, R.id.tvTitle)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

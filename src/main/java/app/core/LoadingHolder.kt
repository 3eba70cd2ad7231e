package app.core

import android.view.View
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout

/** The item_loading row: a shimmering placeholder while a list loads. */
class LoadingHolder(private val rootView: ShimmerFrameLayout, val content: View) : ViewBinding {
    override fun getRoot(): ShimmerFrameLayout = rootView
}

/** The footer of a list: [kind] 1 is the loading-more footer, 2 the empty mention notice. */
class LoadingFooterHolder(private val rootView: android.widget.FrameLayout, val kind: Int) : ViewBinding {
    override fun getRoot(): android.widget.FrameLayout = rootView
}

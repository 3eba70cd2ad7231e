package app.core

import android.view.View
import android.widget.FrameLayout

/**
 * View binding for layout/item_summary_free_short_tv.xml: the default card (free_short_default)
 * and the new card (free_short_new), each bound on its own.
 */
class NewsBinding(
    private val boundRoot: FrameLayout,
    @JvmField val banner: BottomNavHolder,
    @JvmField val content: ContentBinding
) : DialogNewsMoreBinding() {

    override fun getRoot(): FrameLayout = boundRoot

    val newsView: View
        get() = boundRoot

    override val actionBar: ContentBinding
        get() = content

    override val compactActionBar: BottomNavHolder
        get() = banner
}

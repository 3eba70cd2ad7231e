package app.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * View binding of a hot-news row (index, title, source, icon). The code builds none itself; it only reads one handed to it.
 */
class ItemHotNewsBinding(
    private val rootView: View,
    @JvmField val hotNewsItemIcon: ImageView,
    @JvmField val hotNewsItemSource: TextView,
    @JvmField val hotNewsItemTitle: TextView,
    @JvmField val hotNewsItemTopIndex: TextView,
    @JvmField val ivVideoFlag: ImageView
) : DialogBinding {

    override fun getRoot(): View = rootView
}

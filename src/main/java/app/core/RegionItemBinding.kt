package app.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * View binding of a region row. The code builds none itself; it only reads one handed to it.
 */
class RegionItemBinding(
    private val rootView: View,
    @JvmField val ivChecked: ImageView,
    @JvmField val regionIv: ImageView,
    @JvmField val tvDesc: TextView,
    @JvmField val tvName: TextView
) : DialogBinding {

    override fun getRoot(): View = rootView
}

package app.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * View binding of a news row inside a news card. The code builds none itself; it only reads one handed to it.
 */
class ItemNewsCardNewsBinding(
    private val rootView: View,
    @JvmField val ivNewsImg: ImageView,
    @JvmField val ivVideoFlag: ImageView,
    @JvmField val tvTime: TextView,
    @JvmField val tvTitle: TextView
) : DialogBinding {

    override fun getRoot(): View = rootView
}

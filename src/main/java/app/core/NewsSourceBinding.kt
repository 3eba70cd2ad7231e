package app.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * View binding of a news-source row (icon and name). The code builds none itself; it only reads one handed to it.
 */
class NewsSourceBinding(
    private val rootView: View,
    @JvmField val icon: ImageView,
    @JvmField val title: TextView
) : DialogBinding {

    override fun getRoot(): View = rootView
}

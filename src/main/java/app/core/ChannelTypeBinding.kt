package app.core

import android.view.View
import android.widget.TextView

/**
 * View binding of a channel-type row. The code builds none itself; it only reads one handed to it.
 */
class ChannelTypeBinding(
    private val rootView: View,
    @JvmField val tvChannelType: TextView,
    @JvmField val tvTopic: TextView
) : DialogBinding {

    override fun getRoot(): View = rootView
}

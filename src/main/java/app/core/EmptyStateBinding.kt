package app.core

import android.view.View
import android.widget.TextView

/**
 * View binding of an empty-state row. The code builds none itself; it only reads one handed to it.
 */
class EmptyStateBinding(
    private val rootView: View,
    @JvmField val actionText: TextView
) : DialogBinding {

    override fun getRoot(): View = rootView
}

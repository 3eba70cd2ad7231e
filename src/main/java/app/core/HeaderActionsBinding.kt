package app.core

import android.view.View

/**
 * View binding of a header with two actions. The code builds none itself; it only reads one handed to it.
 */
class HeaderActionsBinding(
    private val rootView: View,
    @JvmField val leftAction: View,
    @JvmField val rightAction: View
) : DialogBinding {

    override fun getRoot(): View = rootView
}

package app.core

import android.view.View

/**
 * View binding of an entry card. The code builds none itself; it only reads one handed to it.
 */
class EntryCardBinding(
    private val rootView: View,
    @JvmField val container: View
) : DialogBinding {

    override fun getRoot(): View = rootView
}

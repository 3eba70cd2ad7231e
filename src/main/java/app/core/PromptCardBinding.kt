package app.core

import android.view.View

/**
 * View binding of a prompt card. The code builds none itself; it only reads one handed to it.
 */
class PromptCardBinding(
    private val rootView: View,
    @JvmField val actionButton: View
) : DialogBinding {

    override fun getRoot(): View = rootView
}

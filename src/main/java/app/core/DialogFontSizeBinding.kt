package app.core

import android.view.View

/**
 * View binding of the font-size dialog. The code builds none itself; it only reads one handed to it.
 */
class DialogFontSizeBinding(
    private val rootView: View,
    @JvmField val textView: View
) : DialogBinding {

    override fun getRoot(): View = rootView
}

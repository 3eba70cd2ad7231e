package app.core

import android.view.View

/**
 * View binding of a news card. The code builds none itself; it only reads one handed to it.
 */
class NewsCardBinding(
    private val rootView: View,
    @JvmField val moreButton: View
) : DialogBinding {

    override fun getRoot(): View = rootView
}

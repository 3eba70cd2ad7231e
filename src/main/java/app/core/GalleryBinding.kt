package app.core

import android.view.View

/**
 * View binding of a gallery row; the code reads only its root.
 */
class GalleryBinding(
    private val rootView: View
) : DialogBinding {

    override fun getRoot(): View = rootView
}

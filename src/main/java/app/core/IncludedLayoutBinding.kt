package app.core

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * View binding of an included layout; the code reads only its root layout.
 */
class IncludedLayoutBinding(
    private val rootView: View,
    @JvmField val rootLayout: ConstraintLayout
) : DialogBinding {

    override fun getRoot(): View = rootView
}

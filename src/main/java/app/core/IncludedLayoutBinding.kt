package app.core

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A binding of an included layout whose root is a ConstraintLayout; the summary screen reads its
 * title bar (SummaryTitleBarBinding) through it.
 */
open class IncludedLayoutBinding(
    @JvmField val rootLayout: ConstraintLayout
) : DialogBinding {

    override fun getRoot(): ConstraintLayout = rootLayout
}

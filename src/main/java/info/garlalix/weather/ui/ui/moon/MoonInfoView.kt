/*
 * Abstract ConstraintLayout base that is built from a context alone, with no attribute set.
 */
package info.garlalix.weather.ui.ui.moon

import androidx.constraintlayout.widget.ConstraintLayout

abstract class MoonInfoView protected constructor(
    context: android.content.Context
) : ConstraintLayout(context, null)

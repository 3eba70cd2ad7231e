package app.core

import com.google.android.material.animation.AnimationUtils

/** Linear interpolation of animated values (Material's animation helpers). */
object Interpolations {
    /** The value [fraction] of the way from [start] to [end]. */
    @JvmStatic
    fun lerp(start: Float, end: Float, fraction: Float): Float = AnimationUtils.lerp(start, end, fraction)

    /**
     * The value from [start] to [end] while [fraction] goes from [startFraction] to [endFraction];
     * [start] before that window and [end] after it.
     */
    @JvmStatic
    fun lerpRange(start: Float, end: Float, startFraction: Float, endFraction: Float, fraction: Float): Float =
        AnimationUtils.lerp(start, end, startFraction, endFraction, fraction)
}

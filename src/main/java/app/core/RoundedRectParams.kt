package app.core

/** The corner radius (px) of a rounded-rect outline, as ChipOutlineProvider's second mode reads it. */
class RoundedRectParams(@JvmField var radius: Float)

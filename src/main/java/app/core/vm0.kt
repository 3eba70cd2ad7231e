package app.core

/** Coil's rounded-corner transformation (top-left, top-right, bottom-left, bottom-right radii in px), under the short name its callers use. */
typealias vm0 = coil.transform.RoundedCornersTransformation

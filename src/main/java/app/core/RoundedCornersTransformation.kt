package app.core

/** Rounds the corners of a loaded image: Coil's transformation. */
typealias RoundedCornersTransformation = coil.transform.RoundedCornersTransformation

/** The same transformation under the short name the image loaders use. */
typealias vm0 = coil.transform.RoundedCornersTransformation

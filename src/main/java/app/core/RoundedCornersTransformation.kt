package app.core

/** Rounds the corners of a loaded image: Coil's transformation. */
typealias RoundedCornersTransformation = coil.transform.RoundedCornersTransformation

package app.core

/** A change made to a loaded image before it's shown: Coil's transformation. */
typealias ImageTransformation = coil.transform.Transformation

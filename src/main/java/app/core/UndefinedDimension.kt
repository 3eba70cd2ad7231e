package app.core

/** An image size's dimension that is not known (neither width nor height given). */
typealias UndefinedDimension = coil.size.Dimension.Undefined

package app.core

/**
 * A drawable made by AndroidX core's drawable wrapping (its classes are package-private), seen as
 * the Drawable it is, under the name the progress helper uses.
 */
typealias WrappingDrawableImpl = android.graphics.drawable.Drawable

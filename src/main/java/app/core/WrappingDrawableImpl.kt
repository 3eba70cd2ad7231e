package app.core

/** AndroidX core's wrapping drawable, under the name the progress helper uses. */
typealias WrappingDrawableImpl = androidx.core.graphics.drawable.WrappedDrawableApi14

package app.core

/** A drawable that wraps another (AndroidX core's), under the name the progress helper uses. */
typealias WrappingDrawable = androidx.core.graphics.drawable.WrappedDrawable

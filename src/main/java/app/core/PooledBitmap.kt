package app.core

/** A bitmap held as a decoded resource; recycling gives it back to its pool. */
typealias PooledBitmap = com.bumptech.glide.load.resource.bitmap.BitmapResource

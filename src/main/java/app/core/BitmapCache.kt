package app.core

/** Glide's pool of reusable bitmaps, under the name the drawable converter uses. */
typealias BitmapCache = com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

package app.core

import android.graphics.drawable.Drawable

/** The outcome of an image request: the request and the drawable it gave, if any. */
abstract class ImageResult {
    abstract fun getRequest(): ImageRequest

    abstract fun getDrawable(): Drawable?
}

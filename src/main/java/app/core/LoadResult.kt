package app.core

import android.graphics.drawable.Drawable
import coil.request.ImageResult

/** The outcome of an image load: its drawable, or the error drawable when it failed (may be none). */
class LoadResult(@JvmField val result: ImageResult) {
    fun drawable(): Drawable? = result.drawable
}

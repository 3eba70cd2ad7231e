package app.core

import android.widget.ImageView
import coil.size.Precision
import coil.size.ViewSizeResolver
import coil.target.ImageViewTarget

/** Whether a request may be served an image that is not exactly its target size. */
object SizeRules {
    /**
     * EXACT never allows it and INEXACT always does. AUTOMATIC allows it only when the size comes
     * from the ImageView the image goes into, which scales the image itself.
     */
    @JvmStatic
    fun allowsInexact(request: ImageLoadRequest): Boolean {
        return when (request.precision) {
            Precision.EXACT -> false
            Precision.INEXACT -> true
            Precision.AUTOMATIC -> {
                val target = request.target
                val resolver = request.sizeResolver
                target is ImageViewTarget && resolver is ViewSizeResolver<*> &&
                    resolver.view is ImageView && resolver.view === target.view
            }
        }
    }
}

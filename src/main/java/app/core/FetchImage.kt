package app.core

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.ImageLoader
import coil.request.ImageRequest

/**
 * Loads [url] into [view] with [loader], showing [placeholder] while it loads and when it fails;
 * returns once the load has ended.
 */
suspend fun fetchImage(view: ImageView, url: String?, loader: ImageLoader, placeholder: Drawable) {
    val request = ImageRequest.Builder(view.context)
        .data(url)
        .target(view)
        .placeholder(placeholder)
        .error(placeholder)
        .build()
    loader.execute(request)
}

/*
 * Builds an image request that loads the model into the view with a User-Agent header and rounded
 * corners. The given drawable is shown while loading and on failure. The request is then passed to
 * the loader.
 */
package app.core

import android.graphics.drawable.ShapeDrawable
import android.widget.ImageView
import info.garlalix.utils.R

class ImageLoadCoroutine13(
    private val imageView: ImageView,
    private val model: Any?,
    private val loader: ResultCallback3,
    private val drawable: ShapeDrawable
) {

    suspend fun load() {
        val request = ImageRequestBuilder(imageView.context).apply {
            model(this@ImageLoadCoroutine13.model)
            target(imageView)
            addHeader("User-Agent", AppUtils2.ensureUserAgent() as String)
            // One radius is used for all four corners, so every corner rounds equally.
            val radius = CoroutineLauncher.getDimension(R.dimen.dp_10)
            transformations(
                CornerRadiusTransform(
                    radius,
                    radius,
                    radius,
                    radius
                )
            )
            placeholder(drawable)
            error(drawable)
        }.build()
        loader.load(request)
    }
}

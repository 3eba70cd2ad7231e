/*
 * Builds an image request that loads tag into imageView with a User-Agent header and equally
 * rounded corners, then passes the built request to callback rather than executing it.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R

class ImageLoadContinuation(
    val imageView: AppCompatImageView,
    val tag: Any?,
    val callback: ResultCallback3,
    val scope: RoundedIconDrawable
) {
    suspend fun load() {
        val view = imageView
        val builder = ImageRequestBuilder(view.context)
        builder.data = tag
        builder.target(view)
        builder.addHeader("User-Agent", AppUtils2.ensureUserAgent())
        // One 4dp radius, read from resources on each call, is used for all four corners.
        val radius = ResUtils.getDimension(R.dimen.dp_4)
        builder.transformations = AppUtils.toImmutableList(
            ArrayUtils.toList(
                arrayOf<ImageTransformation>(
                    RoundedCornersTransformation(radius, radius, radius, radius)
                )
            )
        )
        val request = ParamUtils.build(builder, scope, scope)
        callback.onResult(request)
    }
}

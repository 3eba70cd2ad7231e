/*
 * Enqueues an image request into a plain ImageView with a User-Agent header and uniform corner
 * rounding from the dp_2 dimension. The default drawable is passed as both of the last two
 * arguments of buildRequest.
 */
package app.core

import android.widget.ImageView
import info.garlalix.utils.R

suspend fun loadThumbnail(
    view: ImageView,
    data: Any?,
    loader: ResultCallback3,
    defaultDrawable: RoundedIconDrawable?
) {
    val ctx = view.context
    val builder = ImageRequestBuilder(ctx)
    builder.data = data
    builder.target(view)
    builder.addHeader("User-Agent", UserAgentProvider.getUserAgent())
    val radius = DimenUtils.getDimension(R.dimen.dp_2)
    builder.transformations = ListUtils.toImmutableList(
        ArrayUtils.toList(arrayOf<ImageTransformation>(RoundedCornersTransform(radius, radius, radius, radius)))
    )
    loader.enqueue(ParamUtils.buildRequest(builder, defaultDrawable, defaultDrawable))
}

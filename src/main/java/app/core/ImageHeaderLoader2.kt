/*
 * Builds an image request that loads urlStr into the given ImageView, sends a User-Agent header
 * and rounds all four corners by the dp_10 dimension, then hands the request to the loader's
 * enqueue.
 */
package app.core

import android.widget.ImageView
import info.garlalix.utils.R
import coil.transform.RoundedCornersTransformation

suspend fun loadImageHeader(header: ImageView, urlStr: Any?, imageLoader: ImageLoader2, themeConfig: WeatherNewsScreen) {
    val placeholder = themeConfig.placeholder
    val builder = ImageRequestBuilder(header.getContext())
    builder.data = urlStr
    builder.target(header)
    builder.addHeader("User-Agent", AppUtils2.ensureUserAgent())
    val customDimension = getDimen(R.dimen.dp_10)
    builder.transformations = AppUtils.toImmutableList2(
        ArrayUtils.asList<ImageTransformation>(
            RoundedCornersTransformation(
                customDimension,
                customDimension,
                customDimension,
                customDimension
            )
        )
    )
    builder.placeholder(placeholder)
    // The theme's placeholder is reused as the error image, so a failed load looks the same as a
    // pending one.
    builder.error(placeholder)
    val imgRequest = builder.build()
    imageLoader.enqueue(imgRequest)
}

/*
 * Builds an image request for the view with a User-Agent header and equal rounded corners, uses
 * the holder's icon as both placeholder and error image, and submits it to the target.
 */
package app.core

import android.widget.ImageView
import info.garlalix.utils.R

/**
 * 加载圆角图片，带 User-Agent 请求头，占位图和错误图使用 holder 的 icon
 * */
suspend fun ImageLoadTask3(
    view: ImageView,
    model: Any?,
    target: ResultCallback3,
    holder: WeatherNewsScreen
) {
    val icon = holder.icon
    val imageRequest = ImageRequestBuilder(view.context).apply {
        data = model
        into(view)
        addHeader("User-Agent", AppUtils2.ensureUserAgent())
        val radius = R.dimen.dp_6.dimenPx()
        // The same pixel radius from dp_6 is used for all four corners.
        transformations = arrayOf<ImageTransformation>(
            RoundedCornersTransformation(radius, radius, radius, radius)
        ).toList().toImmutableList()
        placeholder(icon)
        error(icon)
    }.build()
    target.submit(imageRequest)
}

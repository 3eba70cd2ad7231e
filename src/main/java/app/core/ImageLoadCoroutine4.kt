package app.core

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R

suspend fun AppCompatImageView.loadImageWithUserAgent(url: Any?, callback: ResultCallback3) {
    val builder = ImageRequestBuilder(context)
    builder.data = url
    builder.target(this)
    // Sends the app's user agent with the image request.
    builder.addHeader("User-Agent", AppUtils2.ensureUserAgent())
    // The same dp_10 radius rounds all four corners.
    val radius = CoroutineLauncher.dimension(R.dimen.dp_10)
    builder.transformations =
        ListUtils.toReadOnlyList(
            ArrayUtils.toList(
                arrayOf(
                    RoundedCornersTransformation(
                        radius,
                        radius,
                        radius,
                        radius
                    )
                )
            )
        )
    val request = builder.build()
    // This only builds and submits the request. Loading and failures are left to callback.
    callback.submit(request)
}

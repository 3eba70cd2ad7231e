/*
 * Builds an image request that loads imageUrl into imageView with a User-Agent header and rounded
 * corners, showing placeHolder while loading and on error, then hands the request to callback to
 * run.
 */
package app.core

import android.graphics.drawable.ShapeDrawable
import android.widget.ImageView
import info.garlalix.utils.R

internal suspend fun ImageLoadCoroutine12(imageView: ImageView, imageUrl: Any?, callback: ResultCallback3, placeHolder: ShapeDrawable) {
    val context = imageView.context

    val request = ImageRequestBuilder(context).apply {
        data = imageUrl
        target(imageView)
        addHeader("User-Agent", AppUtils2.ensureUserAgent())

        // All four corners get the same dp_10 radius.
        val radius = CoroutineLauncher.getDimension(R.dimen.dp_10)
        transformations = ListUtils.toImmutableList(
            arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius)).toList()
        )
        placeholder(placeHolder)
        error(placeHolder)
    }.build()
    callback.submit(request)
}

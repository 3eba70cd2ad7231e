/*
 * Builds an image request for an ImageView with a User-Agent header, equal rounded corners and one
 * drawable shown both while loading and on error. It then hands the built request to the callback
 * instead of running it, and the public wrapper asserts that the callback is non-null only when
 * the block runs.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.graphics.drawable.ShapeDrawable
import android.widget.ImageView
import info.garlalix.utils.R
import coil.transform.RoundedCornersTransformation

private suspend fun ImageRequestCoroutine2(
    imageView: ImageView,
    model: Any?,
    result: ResultCallback3,
    drawable: ShapeDrawable
) {
    val request = ImageRequestBuilder(imageView.context).apply {
        data(model)
        target(imageView)
        addHeader("User-Agent", AppUtils2.getUserAgent())
        // The dp_10 dimension in pixels is used for all four corner radii.
        val radius = getDimensionPx(R.dimen.dp_10)
        transformations(
            RoundedCornersTransformation(
                radius,
                radius,
                radius,
                radius
            )
        )
        placeholder(drawable)
        error(drawable)
    }.build()
    result.onResult(request)
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun ImageRequestCoroutine2(imageView: ImageView, model: Any?, result: ResultCallback3?, completion: Continuation<*>?, drawable: ShapeDrawable): suspend CoroutineScope.() -> Unit =
    { ImageRequestCoroutine2(imageView, model, result!!, drawable) }

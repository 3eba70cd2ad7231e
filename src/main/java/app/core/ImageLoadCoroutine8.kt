/*
 * Builds a Coil request that loads [url] into the ImageView with a User-Agent header, equal
 * rounded corners and one drawable as both placeholder and error image, then hands the request to
 * the callback instead of running it.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.widget.ImageView
import android.graphics.drawable.ShapeDrawable
import info.garlalix.utils.R
import coil.request.ImageRequest

/**
 * The wrapper below force-unwraps its callback, so a null callback throws NullPointerException
 * only when the block runs, not when it is created.
 */
suspend fun imageLoadCoroutine8(
    view: ImageView,
    url: Any?,
    callback: ResultCallback3,
    holder: ShapeDrawable,
) {
    val request = ImageRequest.Builder(view.context).apply {
        data(url)
        target(view)
        setHeader("User-Agent", AppUtils2.ensureUserAgent())
        val radius = DimenUtils.getDimension(R.dimen.dp_10)
        transformations(RoundedCornersTransformation(radius, radius, radius, radius))
        error(holder)
        placeholder(holder)
    }.build()
    callback.imageCallback(request)
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun ImageLoadCoroutine8(view: ImageView, url: Any?, callback: ResultCallback3?, completion: Continuation<*>?, holder: ShapeDrawable): suspend CoroutineScope.() -> Unit =
    { imageLoadCoroutine8(view, url, callback!!, holder) }

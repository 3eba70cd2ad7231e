/*
 * Builds an image request for a view that sends a User-Agent header and rounds all four corners by
 * the same dimension, then hands the built request to the callback. The second function only wraps
 * the helper's run call as a block for a coroutine scope.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.content.Context

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R.dimen

suspend fun loadImageWithUserAgent(
    imageView: AppCompatImageView,
    url: Any?,
    callback: ResultCallback3
) {
    val builder = ImageRequestBuilder(imageView.context)
    builder.data = url
    builder.target(imageView)
    builder.addHeader("User-Agent", AppUtils2.ensureUserAgent())
    // One radius is passed for every corner, so all four corners are rounded equally.
    val radius = CoroutineLauncher.getDimension(dimen.dp_10)
    builder.transformations = AppUtils.toImmutableList(
        ArrayUtils.asList(CornerRoundingTransformation(radius, radius, radius, radius))
    )
    val request = builder.build()
    callback.onRequestReady(request)
}

/** [ImageLoadCoroutine10]'s body in the view's lifecycle scope; [completion] is the compiled call's continuation slot, unused. */
fun ImageLoadCoroutine5(imageView: AppCompatImageView, data: Any?, context: Context, completion: Continuation<*>?, config: DelegateViewHolder, width: Int, height: Int, size: RoundedIconDrawable): suspend CoroutineScope.() -> Unit =
    { ImageLoadCoroutine10(imageView, data, context, completion, config, width, height, size).run() }

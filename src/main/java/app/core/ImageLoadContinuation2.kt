/*
 * Builds an image request for an image view and enqueues it on the given loader. The view is the
 * target, a User-Agent header is added, and a single rounded-corners transform uses a 90dp radius
 * on all four corners. AttachedIconLoadTask wraps that call in a suspend lambda for a coroutine
 * scope.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import androidx.appcompat.widget.AppCompatImageView

import info.garlalix.utils.R.dimen

suspend fun ImageLoadContinuation2(imageView: AppCompatImageView, model: Any?, target: ImageLoader2) {
    val builder = ImageRequestBuilder(imageView.context)
    builder.data = model
    builder.target(imageView)
    builder.addHeader("User-Agent", UserAgentProvider.ensureUserAgent())
    val requestBuilder = builder
    val cornerRadius = dimen.dp_90.dimenPx()
    builder.transformations = NewsUtils.toImmutableList(
        ArrayUtils.asList(
            arrayOf<ImageTransformation>(
                RoundedCornersTransformation(
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius
                )
            )
        )
    )
    target.enqueue(requestBuilder.build())
}

/** The channel icon load in the view's lifecycle scope; [completion] is the compiled call's continuation slot, unused. */
fun AttachedIconLoadTask(imageView: AppCompatImageView, model: Any?, target: ImageLoader2, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { ImageLoadContinuation2(imageView, model, target) }

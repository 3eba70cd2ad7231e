/*
 * Builds an image request for an AppCompatImageView and hands it to the ResultCallback3 passed in,
 * which the coroutine wrapper obtains from WidgetViewHelper.getOrCreateHelper for the given
 * context. The request targets the view itself, sends a User-Agent header, rounds all corners, and
 * uses one drawable for both the placeholder and the error image.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.content.Context

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R

suspend fun loadImage(imageView: AppCompatImageView, data: Any?, target: ResultCallback3, placeholder: Drawable?) {
    val builder = ImageRequestBuilder(imageView.getContext())
    builder.data = data
    builder.target(imageView)
    // The header value comes from AppUtils2.ensureUserAgent and is cast to String, so a non-String
    // result throws.
    builder.addHeader("User-Agent", AppUtils2.ensureUserAgent() as String)
    val radius = CoroutineLauncher.dimenToPx(R.dimen.dp_10)
    // All four corners use the same radius, the dp_10 dimension converted to pixels.
    builder.transformations = AppUtils.toImmutableList(ArrayUtils.asList(arrayOf<ImageTransformation>(
        RoundedCornersTransformation(radius, radius, radius, radius)
    )))
    builder.placeholder(placeholder)
    builder.error(placeholder)
    // The built request is enqueued on target.
    target.enqueue(builder.build())
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun ImageLoadCoroutine9(imageView: AppCompatImageView, data: Any?, context: Context, completion: Continuation<*>?, placeholder: Drawable?): suspend CoroutineScope.() -> Unit =
    { loadImage(imageView, data, WidgetViewHelper.getOrCreateHelper(context)!!, placeholder) }

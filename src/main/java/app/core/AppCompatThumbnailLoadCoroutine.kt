/*
 * Builds an image request that loads data into an AppCompatImageView, adds a User-Agent header and
 * a rounded-corner transform, then enqueues it on the loader. The factory below wraps that call in
 * a coroutine block and takes the loader from WidgetViewHelper.getOrCreateHelper for the given
 * context; a null helper throws when the block runs.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.content.Context

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R

suspend fun loadAppCompatThumbnail(
    view: AppCompatImageView,
    data: Any?,
    loader: ResultCallback3,
    defaultDrawable: RoundedIconDrawable?
) {
    val ctx = view.context
    val builder = ImageRequestBuilder(ctx)
    builder.data = data
    builder.target(view)
    builder.addHeader("User-Agent", UserAgentProvider.getUserAgent())
    // The same dp_4 dimension goes to all four corners, so every corner is rounded alike.
    val radius = DimenUtils.getDimension(R.dimen.dp_4)
    builder.transformations = ListUtils.toImmutableList(
        ArrayUtils.toList(arrayOf<ImageTransformation>(RoundedCornersTransform(radius, radius, radius, radius)))
    )
    loader.enqueue(ParamUtils.buildRequest(builder, defaultDrawable, defaultDrawable))
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun AppCompatThumbnailLoadCoroutine(view: AppCompatImageView, data: Any?, context: Context, completion: Continuation<*>?, defaultDrawable: RoundedIconDrawable?): suspend CoroutineScope.() -> Unit =
    { loadAppCompatThumbnail(view, data, WidgetViewHelper.getOrCreateHelper(context)!!, defaultDrawable) }

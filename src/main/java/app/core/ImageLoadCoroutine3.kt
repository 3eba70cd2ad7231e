package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.widget.ImageView
import info.garlalix.utils.R

/**
 * Builds a request that loads [data] into [view] with a user agent header and rounded corners,
 * and passes it to [callback].
 */
suspend fun loadImage(
    view: ImageView,
    data: Any?,
    callback: ResultCallback3,
    options: RoundedIconDrawable
) {
    val builder = ImageRequestBuilder(view.context)
    builder.data = data
    builder.target(view)
    // Every image request carries the app's user agent.
    builder.addHeader("User-Agent", AppUtils2.ensureUserAgent() as String)
    // One radius from the dp_6 resource is used for all four corners.
    val radius = CoroutineLauncher.dimensionPx(R.dimen.dp_6)
    builder.transformations = Extensions.copyToList(
        ArrayUtils.toList(arrayOf<ImageTransformation>(RoundedCornersTransformation(radius, radius, radius, radius)))
    )
    val request = ParamUtils.createRequest(builder, options, options)

    callback.onResult(request)
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun ImageLoadCoroutine3(view: ImageView, data: Any?, callback: ResultCallback3?, completion: Continuation<*>?, options: RoundedIconDrawable): suspend CoroutineScope.() -> Unit =
    { loadImage(view, data, callback!!, options) }

/*
 * Builds a rounded-corner image request for an AppCompatImageView and hands it to a result
 * callback instead of running it. The class assembles the request in load(). The top-level
 * function wraps that call in a suspend lambda for a coroutine scope and forces the loader to be
 * non-null, so a null loader fails only when the lambda runs.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R

/**
 * 图片加载任务
 */
class AppCompatImageLoadTask(
    private val targetView: AppCompatImageView,
    val tag: Any?,
    private val resultCallback: ResultCallback3,
    private val placeholderDrawable: Drawable
) {
    suspend fun load() {
        val context = targetView.context
        // Build request
        val requestBuilder = ImageRequestBuilder(context)
        // The tag is passed through as the request data unchanged, including when it is null.
        requestBuilder.data = tag
        requestBuilder.into(targetView)
        val clientHeader = AppUtils2.ensureUserAgent()
        requestBuilder.header("User-Agent", clientHeader)
        // One pixel radius, read from the dp_10 dimension resource, is used for all four corners,
        // so every corner is rounded equally.
        val radius = CoroutineUtil.getDimensionPx(R.dimen.dp_10)
        requestBuilder.transformations = ListUtils.toList(
            ArrayUtils.asList(
                arrayOf<ImageTransformation>(
                    RoundedCornersTransformation(
                        topLeft = radius,
                        topRight = radius,
                        bottomRight = radius,
                        bottomLeft = radius
                    )
                )
            )
        )
        // The same drawable serves as both placeholder and error image, so a failed load looks the
        // same as one still in progress.
        requestBuilder.placeholder(placeholderDrawable)
        requestBuilder.error(placeholderDrawable)
        val imageRequest = requestBuilder.build()
        // The built request is only handed over; whether and when it runs depends on the
        // callback's implementation.
        resultCallback.onResult(imageRequest)
    }
}

/** The news row's source icon load, as CoroutineLauncher.launch runs it; [completion] is the compiled call's continuation slot, unused. */
fun LoadSourceIconTask(view: AppCompatImageView, data: Any?, loader: ResultCallback3?, completion: Continuation<*>?, placeholder: Drawable): suspend CoroutineScope.() -> Unit =
    { AppCompatImageLoadTask(view, data, loader!!, placeholder).load() }

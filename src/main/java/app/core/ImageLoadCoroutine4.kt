/*
 * Builds and submits image requests that send a User-Agent header and round every corner of the
 * image. ImageLoadCoroutine4 and ImageLoadCoroutine7 return identical suspending blocks that
 * forward to another loadImageWithUserAgent overload. Both blocks force the callback non-null, so
 * a null callback throws only when the block runs.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R

/**
 * Loads url into this view with a request built here; the callback submits the request.
 */
suspend fun AppCompatImageView.loadImageWithUserAgent(url: Any?, callback: ResultCallback3) {
    val builder = ImageRequestBuilder(context)
    builder.data = url
    builder.target(this)
    builder.addHeader("User-Agent", AppUtils2.ensureUserAgent())
    // One radius is used for all four corners, so the image is rounded evenly.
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
    // The request is built in full before it is handed to the callback.
    val request = builder.build()
    callback.submit(request)
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun ImageLoadCoroutine4(view: ImageView, model: Any?, callback: ResultCallback3?, completion: Continuation<*>?, placeholder: Drawable?): suspend CoroutineScope.() -> Unit =
    { loadImageWithUserAgent(view, model, callback!!, placeholder) }

/** [ImageLoadCoroutine4] when the view has no lifecycle owner: the same body. */
fun ImageLoadCoroutine7(view: ImageView, model: Any?, callback: ResultCallback3?, completion: Continuation<*>?, placeholder: Drawable?): suspend CoroutineScope.() -> Unit =
    { loadImageWithUserAgent(view, model, callback!!, placeholder) }

package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.widget.ImageView
import info.garlalix.utils.R
import app.core.qN
import coil.transform.RoundedCornersTransformation

// Loads the image into the view with a user agent header and rounded corners.
suspend fun imageRequestCoroutine(imageView: ImageView, data: Any?, callback: ResultCallback3) {
    val context = imageView.context
    val builder = qN(context)
    builder.c = data
    builder.f(imageView)
    builder.a("User-Agent", AppUtils2.ensureUserAgent())
    // The same 8dp radius, in pixels, goes on all four corners.
    val radius = CoroutineLauncher.getDimensionPx(R.dimen.dp_8)
    builder.e = ListHelpers.toList(ArrayHelpers.toList(arrayOf(RoundedCornersTransformation(radius, radius, radius, radius))))
    builder.c()
    val imageRequest = builder.b()
    // The callback gets the built request; nothing is awaited here.
    callback.invoke(imageRequest)
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun ImageRequestCoroutine(imageView: ImageView, data: Any?, callback: ResultCallback3?, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { imageRequestCoroutine(imageView, data, callback!!) }

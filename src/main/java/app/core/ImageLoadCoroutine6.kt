/*
 * Builds an image request for an ImageView and passes it to the callback rather than returning it.
 * The request targets the view, carries a User-Agent header from ensureUserAgent, rounds every
 * corner by the dp_10 dimension, and shows the placeholder both while loading and on failure. The
 * private helpers at the end of the file resolve that dimension and freeze the transformation
 * list.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.graphics.drawable.Drawable
import android.widget.ImageView
import info.garlalix.utils.R
import app.core.AppUtils2.ensureUserAgent

suspend fun loadImageWithUserAgent(view: ImageView, model: Any?, callback: ResultCallback3, placeholder: Drawable?) {
    val context = view.context
    var imageRequest = ImageRequestBuilder(context).also {
        it.model = model
        it.target(view)
        val userAgentKey = "User". toString() + "-Agent"
        it.addHeader(userAgentKey, ensureUserAgent())
        val dimen_dp_10 = R.dimen.dp_10.toDimension()
        val transformations = listOf(RoundedCornersTransformation(dimen_dp_10, dimen_dp_10, dimen_dp_10, dimen_dp_10))
        it.transformations = transformations.immutable()
        it.placeholder(placeholder)
        it.error(placeholder)
    }.build()
    callback.onResult(imageRequest)
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun ImageLoadCoroutine6(view: ImageView, model: Any?, callback: ResultCallback3?, completion: Continuation<*>?, placeholder: Drawable?): suspend CoroutineScope.() -> Unit =
    { loadImageWithUserAgent(view, model, callback!!, placeholder) }

/**
 * Private to this file, so it does not clash with the app.core.ext toDimension that the AppCompat
 * loader imports.
 */
private fun Int.toDimension(): Float = CoroutineLauncher.getDimension(this)

private fun <T> List<T>.immutable(): List<T> = AppUtils.toImmutableList(this)

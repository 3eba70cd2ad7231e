/*
 * Builds an image request for an AppCompatImageView and hands it to the callback instead of
 * returning it. The request targets the view, sends a User-Agent header, rounds all four corners
 * by the dp_10 dimension, and uses the placeholder both while loading and on error.
 * AppCompatImageView extends ImageView, so a call with this view type picks this overload over the
 * ImageView one.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import app.core.AppUtils2.ensureUserAgent
import app.core.ext.immutable
import app.core.ext.toDimension

suspend fun loadImageWithUserAgent(view: AppCompatImageView, model: Any?, callback: ResultCallback3, placeholder: Drawable?) {
    val context = view.context
    var imageRequest = ImageRequestBuilder(context).also {
        it.model = model
        it.target(view)
        // The two parts join to the header name "User-Agent". Its value comes from a fresh
        // ensureUserAgent call on every request.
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

/** The news row's source icon load when the view has no lifecycle owner; [completion] is the compiled call's continuation slot, unused. */
fun LoadSourceIconGlobalTask(view: AppCompatImageView, data: Any?, loader: ResultCallback3?, completion: Continuation<*>?, placeholder: Drawable?): suspend CoroutineScope.() -> Unit =
    { loadImageWithUserAgent(view, data, loader!!, placeholder) }

/*
 * Builds an image request for the view and passes it to the callback. The request carries the
 * data, targets the view, adds a User-Agent header and applies a blur transformation sized from
 * the screen width; it is then built with the given loader. The two non-suspend overloads below
 * only wrap this same body as a coroutine block.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import androidx.appcompat.widget.AppCompatImageView

suspend fun LoadImageSuspend(imageView: AppCompatImageView, data: Any?, callback: RequestCallback, config: DelegateViewHolder, imageLoader: RoundedIconDrawable) {
    val context = imageView.context
    val parameterBuilder = ImageRequestBuilder(context)
    parameterBuilder.data = data
    parameterBuilder.target(imageView)
    val distanceNear = "User-Agent"
    // ensureUserAgent's result is cast to String, so a non-String value throws here.
    val userAgent = UserAgentUtils.ensureUserAgent() as String
    parameterBuilder.addHeader(distanceNear, userAgent)
    val i = ScreenUtils.getScreenWidth(config.context)
    val configContext = config.context
    // The two sizes are the screen width and half of it, truncated. For a width of 1080 that gives
    // 1080 and 540.
    val distanceClose = BlurTransformation(configContext, i, (i / 2.0f).toInt())
    // The blur is the only transformation, wrapped in an immutable one-element list.
    val distanceFar = AppUtils.toImmutableList(ArrayUtils.asList(arrayOf<ImageTransformation>(distanceClose)))
    parameterBuilder.transformations = distanceFar
    val loader = imageLoader
    // The same loader object is passed as both of the last two arguments.
    val request = ParamUtils.buildRequest(parameterBuilder, loader, loader)
    callback.onRequest(request)
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun LoadImageSuspend(imageView: AppCompatImageView, data: Any?, callback: RequestCallback, completion: Continuation<*>?, config: DelegateViewHolder, imageLoader: RoundedIconDrawable): suspend CoroutineScope.() -> Unit =
    { LoadImageSuspend(imageView, data, callback, config, imageLoader) }

/** [LoadImageSuspend] in the view's lifecycle scope: the same body. */
fun LoadImageSuspendA(imageView: AppCompatImageView, data: Any?, callback: RequestCallback, completion: Continuation<*>?, config: DelegateViewHolder, imageLoader: RoundedIconDrawable): suspend CoroutineScope.() -> Unit =
    { LoadImageSuspend(imageView, data, callback, config, imageLoader) }

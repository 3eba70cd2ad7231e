/*
 * Loads model into imageView with an image request that carries a User-Agent header and a 4dp
 * rounded-corner transform, then posts the built request to a ResultCallback3. ImageLoadJob wraps
 * this as a suspend block for CoroutineLauncher.launch and gets the callback from WidgetViewHelper
 * for the given context.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.content.Context

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R

internal class LoadImageWithUserAgent(
    private val imageView: AppCompatImageView,
    private val model: Any?,
    private val callback: ResultCallback3,
    private val scope: RoundedIconDrawable,
) {
    suspend fun invokeSuspend() {
        val builder =
            ImageRequestBuilder(imageView.context)
                .apply {
                    data = this@LoadImageWithUserAgent.model
                    target(imageView)
                    // The header value is taken from UserAgents.ensureUserAgent each time a
                    // request is built.
                    addHeader("User-Agent", UserAgents.ensureUserAgent())
                    // One dp_4 dimension is used for all four corner radii.
                    val space = CoroutineLauncher.dimension(R.dimen.dp_4)
                    transformations =
                        ListUtils.toList(
                            ArrayUtils.asList(arrayOf<ImageTransform>(RoundedCornerTransform(space, space, space, space))),
                        )
                }
        // The RoundedIconDrawable passed in is given to buildRequest as both of its last two
        // arguments.
        val request = ParamUtils.buildRequest(builder, scope, scope)
        callback.post(request)
    }
}

/** The block that CoroutineLauncher.launch runs; the loader comes from [context] and [completion] is the compiled call's continuation slot, unused. */
fun ImageLoadJob(imageView: AppCompatImageView, model: Any?, context: Context, completion: Continuation<*>?, placeholder: RoundedIconDrawable): suspend CoroutineScope.() -> Unit =
    { LoadImageWithUserAgent(imageView, model, WidgetViewHelper.getOrCreateHelper(context)!!, placeholder).invokeSuspend() }

/*
 * Builds a Coil image request for an icon view, with a User-Agent header and equal rounded
 * corners. It then hands the built request to a callback instead of executing it here.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.request.ImageRequest

class ImageLoadJob3(
    private val view: AppCompatImageView,
    private val data: Any?,
    private val callback: ResultCallback3
) {
    suspend fun run() {
        val context: Context = view.context
        // The builder is created from the view's own context, and target(view) makes that view
        // receive the loaded image.
        val imageRequestBuilder = ImageRequestBuilder(context)
        imageRequestBuilder.data = data
        imageRequestBuilder.target(view)
        imageRequestBuilder.addHeader("User-Agent", AppUtils2.ensureUserAgent())
        // This one radius is used for all four corners, so the corners always stay uniform.
        val dimensionPx3: Float = CoroutineLauncher.getDimensionPx(R.dimen.dp_90)
        imageRequestBuilder.transformations = AppUtils.toImmutableList(
            ArrayUtils.toList(
                RoundedCornersTransformation(
                    dimensionPx3,
                    dimensionPx3,
                    dimensionPx3,
                    dimensionPx3
                )
            )
        )
        imageRequestBuilder.prepare()
        val imageRequest: ImageRequest = imageRequestBuilder.build()
        callback.onResult(imageRequest)
    }
}

/** The channel icon load when the view has no lifecycle owner; [completion] is the compiled call's continuation slot, unused. */
fun DetachedIconLoadTask(view: AppCompatImageView, data: Any?, callback: ResultCallback3?, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { ImageLoadJob3(view, data, callback!!).run() }

/*
 * Coroutine body that builds an image request for an AppCompatImageView and hands it to a result
 * callback. run sets the data, the target view, a User-Agent header and a single blur
 * transformation, then finishes the request with size before delivering it.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.content.Context

import androidx.appcompat.widget.AppCompatImageView

class ImageLoadCoroutine10(
    private val imageView: AppCompatImageView,
    private val data: Any?,
    private val target: ResultCallback3,
    private val config: DelegateViewHolder,
    private val width: Int,
    private val height: Int,
    private val size: RoundedIconDrawable
) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: the loader comes from [context]; [completion] is its continuation slot, unused. */
    constructor(imageView: AppCompatImageView, data: Any?, context: Context, completion: Continuation<*>?, config: DelegateViewHolder, width: Int, height: Int, size: RoundedIconDrawable) :
        this(imageView, data, WidgetViewHelper.getOrCreateHelper(context)!!, config, width, height, size)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // The builder uses the view's context, while the blur below uses config.context.
        val context = imageView.context
        val request = ImageRequestBuilder(context)
        request.data = data
        request.into(imageView)
        request.header("User-Agent", AppUtils2.ensureUserAgent())
        // The list holds exactly one transformation, sized from width and height.
        request.transformations = AppUtils.toImmutableList(
            ArrayUtils.asList<ImageTransformation>(
                BlurTransformation(
                    config.context, width, height
                )
            )
        )
        // size is passed in both of the last two positions.
        val imageRequest = ParamUtils.buildRequest(request, size, size)
        target.deliver(imageRequest)
    }
}

/*
 * Suspend block that loads data into an ImageView with a User-Agent header and rounded corners of
 * dp_6. It sets no placeholder. ParamUtils.buildRequest finishes the request with the dispatcher,
 * and callback.submit receives it.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.widget.ImageView
import info.garlalix.utils.R.dimen
import coil.transform.RoundedCornersTransformation

class ImageViewLoader(
    private val view: ImageView,
    private val data: Any?,
    private val callback: ResultCallback3,
    private val dispatcher: RoundedIconDrawable,
) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(view: ImageView, data: Any?, callback: ResultCallback3?, completion: Continuation<*>?, dispatcher: RoundedIconDrawable) :
        this(view, data, callback!!, dispatcher)

    /**
     * The scope is ignored. Running the block only performs load.
     */
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val builder = ImageRequestBuilder(view.context).apply {
            this.data = this@ImageViewLoader.data
            target(view)
            addHeader("User-Agent", AppUtils2.ensureUserAgent())
            // The same pixel radius is applied to all four corners.
            val radius = CoroutineLauncher.dimenToPx(dimen.dp_6)
            transformations = AppUtils.toImmutableList(
                ArrayUtils.asList(
                    RoundedCornersTransformation(radius, radius, radius, radius)
                )
            )
        }
        // dispatcher is passed in both argument positions.
        val request = ParamUtils.buildRequest(builder, dispatcher, dispatcher)
        callback.submit(request)
    }
}

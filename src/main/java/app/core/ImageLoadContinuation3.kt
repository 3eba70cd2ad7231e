/*
 * Builds an image request that loads the model into the view with a User-Agent header and rounded
 * corners, then hands the built request to the callback.
 */
package app.core

import android.widget.ImageView
import info.garlalix.utils.R

class ImageLoadContinuation3(
    private val view: ImageView,
    private val model: Any?,
    private val callback: ResultCallback3,
    private val options: RoundedIconDrawable
) {
    suspend fun invokeSuspend() {
        val context = view.context
        val builder = ImageRequestBuilder(context)
        builder.data = model
        builder.target(view)
        builder.addHeader("User-Agent", AppUtils2.ensureUserAgent())
        // One radius is used for all four corners.
        val radius = CoroutineLauncher.getDimension(R.dimen.dp_10)
        builder.transformations = AppUtils.toImmutableList(
            ArrayUtils.asList(
                arrayOf(RoundedCornersTransformation(radius, radius, radius, radius))
            )
        )
        // The same options object fills both builder parameters.
        callback.onResult(ParamUtils.buildRequest(builder, options, options))
    }
}

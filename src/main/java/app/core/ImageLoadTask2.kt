/*
 * Builds an image request that loads data into view, sends a User-Agent header and rounds all four
 * corners by the dp_4 dimension. It then hands the built request to target for submission.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R

suspend fun ImageLoadTask2(view: AppCompatImageView, data: Any?, target: ResultCallback3, imageLoader: RoundedIconDrawable) {
    val builder = ImageRequestBuilder(view.context)
    builder.data = data
    builder.target(view)
    builder.addHeader("User-Agent", AppUtils2.ensureUserAgent())
    val radius = CoroutineLauncher.getDimension(R.dimen.dp_4)
    builder.transformations = ListUtils.toList(ArrayUtils.asList(arrayOf<ImageTransform>(CornerRadiusTransform(radius, radius, radius, radius))))
    val request = ParamUtils.build(builder, imageLoader, imageLoader)
    target.submit(request)
}

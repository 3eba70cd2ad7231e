/*
 * Builds an image request that loads the model into the image view with a User-Agent header,
 * rounded corners and a placeholder. It then hands the built request to the callback rather than
 * running it.
 */
package app.core

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R
import coil.transform.Transformation
import coil.transform.RoundedCornersTransformation

internal class ImageLoadTask(
    private val imageView: AppCompatImageView,
    private val model: Any?,
    private val target: ResultCallback3,
    private val placeholder: Drawable?
) {
    suspend fun run() {
        val context = imageView.context
        val builder = ImageRequestBuilder(context).apply {
            data = this@ImageLoadTask.model
            into(imageView)
            addHeader("User-Agent", AppUtils2.ensureUserAgent())
            // One radius, read from the dp_100 dimension, is used for all four corners.
            val radius: Float = CoroutineLauncher.dimen(R.dimen.dp_100)
            transformations = AppUtils.toImmutableList(
                ArrayUtils.asList(
                    arrayOf<Transformation>(
                        RoundedCornersTransformation(
                            radius,
                            radius,
                            radius,
                            radius
                        )
                    )
                )
            )
            // The placeholder doubles as the error image, so a failed load shows the same
            // drawable.
            placeholder(placeholder)
            error(placeholder)
        }
        target.onResult(builder.build())
    }
}

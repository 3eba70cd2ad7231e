/*
 * Loads `data` into the image view with 10dp rounded corners and the user-agent header from
 * `AppUtils2.ensureUserAgent()`. The same placeholder drawable is used while loading and on error.
 * The built request is passed to `target.submit`.
 */
package app.core

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R as UtilsR
import coil.transform.RoundedCornersTransformation

class ImageLoadJob4(
    private val view: AppCompatImageView, private val data: Any?, private val target: ResultCallback3, private val placeholder: Drawable?
) {

    suspend operator fun invoke() {
        val radius = CoroutineLauncher.dimenPx(UtilsR.dimen.dp_10)
        val request = ImageRequestBuilder(view.context).apply {
            data = this@ImageLoadJob4.data
            target(view)
            addHeader("User-Agent", AppUtils2.ensureUserAgent())
            transformations = listOf(RoundedCornersTransformation(radius, radius, radius, radius))
            placeholder(placeholder)
            error(placeholder)
        }.build()

        target.submit(request)
    }
}

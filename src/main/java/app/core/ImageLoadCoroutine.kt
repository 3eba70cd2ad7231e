/*
 * Builds a request that loads an image into the given view and sends it a User-Agent header. The
 * request rounds all four corners by the dp_100 dimension and shows the placeholder both while
 * loading and on error.
 */
package app.core

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R

class ImageLoadCoroutine(
    private val targetView: AppCompatImageView,
    private val imageUrl: Any?,
    private val onResult: ResultCallback3,
    private val placeholder: Drawable?
) {
    suspend fun load() {
        val context = targetView.context


        val request = DefaultImageRequestBuilder(context).apply {
            data = imageUrl
            target(targetView)

            addHeader("User-Agent", AppUtils2.ensureUserAgent())
            transformations(
                listOf(
                    CoroutineLauncher.getDimension(R.dimen.dp_100).let { radius ->
                        RoundedCornersTransformation(radius, radius, radius, radius)
                    }
                )
            )
            placeholder(placeholder)
            error(placeholder)
        }

        // Only the built request is passed on; nothing in load starts the image fetch.
        onResult.onResult(request.build())
    }
}

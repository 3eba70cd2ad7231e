package app.core

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.widget.ImageView

class AvatarImageLoader(
    private val imageView: ImageView,
    private val data: Any?,
    private val target: ResultCallback3,
    private val placeholder: ShapeDrawable,
) {
    suspend operator fun invoke() {
        val context: Context = imageView.context
        val request = ImageRequestBuilder(context).apply {
            imageData = data
            into(imageView)
            // Every request sends the app's User-Agent header.
            addHeader("User-Agent", AppUtils2.ensureUserAgent())
            // The dp_10 size is the radius of all four corners.
            val resource = CoroutineLauncher.dimenPx(info.garlalix.utils.R.dimen.dp_10)
            transformations = AppUtils.toImmutableList(
                ArrayUtils.toList(
                    arrayOf<ImageTransformation>(
                        RoundedCornersTransformation(
                            topLeft = resource,
                            topRight = resource,
                            bottomLeft = resource,
                            bottomRight = resource,
                        )
                    )
                )
            )
            // Loading and failure both show the same drawable.
            errorDrawable(placeholder)
            placeholderDrawable(placeholder)
        }.build()

        target.enqueue(request)
    }
}

package app.core

import android.graphics.drawable.ShapeDrawable
import android.widget.ImageView
import info.garlalix.utils.R
import app.core.vm0

private suspend fun ImageRequestCoroutine2(
    imageView: ImageView,
    model: Any?,
    result: ResultCallback3,
    drawable: ShapeDrawable
) {
    val request = ImageRequestBuilder(imageView.context).apply {
        data(model)
        target(imageView)
        addHeader("User-Agent", AppUtils2.getUserAgent())
        // One 10dp radius is passed for all four corners.
        val radius = getDimensionPx(R.dimen.dp_10)
        transformations(
            vm0(
                radius,
                radius,
                radius,
                radius
            )
        )
        // The same drawable serves as both the placeholder and the error image.
        placeholder(drawable)
        error(drawable)
    }.build()
    result.onResult(request)
}

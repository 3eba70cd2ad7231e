package app.core

import android.content.Context
import android.widget.ImageView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.target.ImageViewTarget
import info.garlalix.utils.R

/**
 * Hears how a card's top image loads: when it fails, the image view shows a light gray
 * placeholder with corners of [radius] pixels instead.
 */
class ImageLoadCallback(private val context: Context, private val radius: Float) : ImageRequest.Listener {

    override fun onError(request: ImageRequest, result: ErrorResult) {
        val view: ImageView = (request.target as? ImageViewTarget)?.view ?: return
        view.setImageDrawable(createUniformRoundRect(context, R.color.gray_F3F3F5, radius))
    }
}

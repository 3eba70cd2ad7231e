package app.core

import android.app.Dialog
import android.widget.ImageView
import coil.ImageLoader

/** Loads a trending card's top image: blurred to the card's size, with rounded corners. */
object TopImageLoader {
    /**
     * Loads [url] into [view] through [imageLoader], blurred to [width] by [height] and with 6dp
     * corners, sending the browser's user agent when it is known; [callback] hears the result.
     * Returns when the load is over; nothing is loaded once [dialog] is gone.
     */
    suspend fun load(
        view: ImageView,
        url: String?,
        imageLoader: ImageLoader,
        dialog: Dialog,
        width: Int,
        height: Int,
        callback: ImageLoadCallback,
    ) {
        if (!dialog.isShowing) return
        val context = view.context
        val request = ImageRequestBuilder(context)
        request.data = url
        request.target(view)
        val userAgent = UserAgentHolder.userAgent
        if (userAgent.isNotEmpty()) {
            request.addHeader("User-Agent", userAgent)
        }
        val corner = CommonUtils.getDimension(info.garlalix.utils.R.dimen.dp_6)
        request.transformations = listOf(
            BlurTransformation(context, width, height),
            CornerRadiusTransformation(corner, corner),
        )
        request.listener(callback)
        imageLoader.execute(request.build())
    }
}

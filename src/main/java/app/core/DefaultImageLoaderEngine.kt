package app.core

import android.widget.ImageView
import coil.load

/** The ad views' image loader: the app's image loader (Coil). */
class DefaultImageLoaderEngine : ImageLoaderEngine {
    override fun loadImage(view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            view.setImageDrawable(null)
        } else {
            view.load(url)
        }
    }
}

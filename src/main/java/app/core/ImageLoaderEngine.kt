package app.core

import android.widget.ImageView

/** How the ad views load their images. */
interface ImageLoaderEngine {
    /** Shows the image at [url] in [view]; a null or empty url clears it. */
    fun loadImage(view: ImageView, url: String?)
}

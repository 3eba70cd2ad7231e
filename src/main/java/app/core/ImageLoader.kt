package app.core

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads the images of the flow (self-promotion) ads into their views. */
object ImageLoader {

    /** A null or empty url leaves the view as its layout set it. */
    @JvmStatic
    fun loadImage(context: Context, imageView: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        Glide.with(context).load(url).into(imageView)
    }
}

package app.core

import android.content.Context
import coil.Coil
import coil.ImageLoader

/** The app's shared Coil image loader, reached from any context. */
object ImageLoaders {
    @JvmStatic
    fun get(context: Context): ImageLoader = Coil.imageLoader(context)

    @JvmStatic
    fun loaderFor(context: Context): ImageLoader = get(context)

    @JvmStatic
    fun imageLoader(context: Context): ImageLoader = get(context)
}

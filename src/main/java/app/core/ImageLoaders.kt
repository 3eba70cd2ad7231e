package app.core

import android.content.Context
import coil.ImageLoader

/** The app's one shared image loader ([WidgetViewHelper.getOrCreateHelper]), reached from any context. */
object ImageLoaders {
    @JvmStatic
    fun get(context: Context): ImageLoader = WidgetViewHelper.getOrCreateHelper(context)!!

    @JvmStatic
    fun loaderFor(context: Context): ImageLoader = get(context)

    @JvmStatic
    fun imageLoader(context: Context): ImageLoader = get(context)
}

/** The shared image loader, reached from a context. */
fun Context.imageLoader(): ImageLoader = ImageLoaders.get(this)

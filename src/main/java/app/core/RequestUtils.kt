package app.core

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import coil.size.Precision
import coil.size.ViewSizeResolver
import coil.target.ViewTarget

/** Helpers over image requests. */
object RequestUtils {
    /**
     * Whether the image may be decoded at a size other than the one asked: an inexact precision
     * allows it, and so does the automatic one when the size comes from the target view itself.
     */
    @JvmStatic
    fun allowInexactSize(request: ImageLoadRequest): Boolean = when (request.precision) {
        Precision.EXACT -> false
        Precision.INEXACT -> true
        Precision.AUTOMATIC -> {
            val target = request.target
            val resolver = request.sizeResolver
            target is ViewTarget<*> && resolver is ViewSizeResolver<*> && resolver.view === target.view
        }
    }

    /** The drawable given, else the one of [resId] (none for 0), else the request's default error. */
    @JvmStatic
    fun resolveDrawable(request: ImageLoadRequest, drawable: Drawable?, resId: Int?): Drawable? = when {
        drawable != null -> drawable
        resId != null -> if (resId == 0) null else ContextCompat.getDrawable(request.context, resId)
        else -> request.defaults.error
    }

    private fun field(name: String): java.lang.reflect.Field =
        ImageLoadRequest::class.java.getDeclaredField(name).apply { isAccessible = true }

    /** The error drawable the request was built with (its own, not the default one). */
    @JvmStatic
    fun errorDrawable(request: ImageLoadRequest): Drawable? = field("errorDrawable").get(request) as Drawable?

    /** The error drawable's resource id the request was built with, if any. */
    @JvmStatic
    fun errorResId(request: ImageLoadRequest): Int? = field("errorResId").get(request) as Int?
}

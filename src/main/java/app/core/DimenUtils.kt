package app.core

import android.content.Context

/** Sizes in pixels: the app's dimension resources and the system's. */
object DimenUtils {
    @JvmStatic
    fun getDimension(id: Int): Float = CoroutineLauncher.getDimension(id)

    @JvmStatic
    fun px(id: Int): Float = CoroutineLauncher.getDimension(id)

    /** The system dimension [name] (e.g. "status_bar_height") in pixels, 0 if there's none. */
    @JvmStatic
    fun getSystemDimenPx(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

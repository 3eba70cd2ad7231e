package app.core

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.view.WindowManager

/**
 * Lists the app's top-level windows by reading the window manager's global lists of root views
 * and their layout params (hidden API, read by reflection).
 */
class RootViewResolver {

    /** The windows in the order the window manager added them, or null when they can't be read. */
    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    fun getRootViews(): MutableList<RootViewEntry>? {
        return try {
            val globalClass = Class.forName("android.view.WindowManagerGlobal")
            val global = globalClass.getMethod("getInstance").invoke(null)
            val viewsField = globalClass.getDeclaredField("mViews").apply { isAccessible = true }
            val paramsField = globalClass.getDeclaredField("mParams").apply { isAccessible = true }
            val views = viewsField.get(global) as List<*>
            val params = paramsField.get(global) as List<*>
            val entries = ArrayList<RootViewEntry>()
            for (i in 0 until minOf(views.size, params.size)) {
                entries.add(RootViewEntry(views[i] as View?, params[i] as WindowManager.LayoutParams))
            }
            entries
        } catch (e: Exception) {
            Log.d("RootViewResolver", "Could not read the root views", e)
            null
        }
    }
}

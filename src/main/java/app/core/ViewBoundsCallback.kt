package app.core

import android.view.View

/** The bounds a list's layout gives its parent and children, for checking which rows are in view. */
interface ViewBoundsCallback {
    fun getChildAt(index: Int): View?

    fun getParentStart(): Int

    fun getParentEnd(): Int

    fun getChildStart(view: View): Int

    fun getChildEnd(view: View): Int
}

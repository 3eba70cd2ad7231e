package app.core

import android.view.View

/** The bounds of a list's children along its scroll axis, and of the list itself, for visibility checks. */
interface ChildBoundsCallback {
    fun getChildAt(i: Int): View?

    fun getParentStart(): Int

    fun getParentEnd(): Int

    fun getChildStart(host: View): Int

    fun getChildEnd(host: View): Int
}

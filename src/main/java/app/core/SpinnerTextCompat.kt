package app.core

import android.view.View

/** A spinner's text layout settings, passed on to its popup. */
object SpinnerTextCompat {
    @JvmStatic
    fun textDirection(view: View): Int = view.textDirection

    @JvmStatic
    fun textAlignment(view: View): Int = view.textAlignment
}

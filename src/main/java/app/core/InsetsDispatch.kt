/*
 * Wraps the ViewCompat calls that apply or dispatch window insets, and gives short names to the
 * deprecated system-window-inset getters and their replace call.
 */
package app.core

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Runs a view's own window-insets handling, or sends insets down its hierarchy.
 */
object InsetsDispatch {
    /**
     * Returns the insets that the view's own onApplyWindowInsets handling leaves to pass on.
     */
    @JvmStatic
    fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        ViewCompat.onApplyWindowInsets(view, insets)

    /**
     * Sends the insets to the view and then down its hierarchy, returning what is left after it.
     */
    @JvmStatic
    fun dispatchInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        ViewCompat.dispatchApplyWindowInsets(view, insets)
}

// The insets themselves answer isConsumed().
val WindowInsetsCompat.impl: WindowInsetsCompat
    get() = this

/**
 * These four read one side each of the system window insets, in pixels.
 */
@Suppress("DEPRECATION")
fun WindowInsetsCompat.systemLeft(): Int = systemWindowInsetLeft

@Suppress("DEPRECATION")
fun WindowInsetsCompat.systemTop(): Int = systemWindowInsetTop

@Suppress("DEPRECATION")
fun WindowInsetsCompat.systemRight(): Int = systemWindowInsetRight

@Suppress("DEPRECATION")
fun WindowInsetsCompat.systemBottom(): Int = systemWindowInsetBottom

/**
 * Returns new insets with the four system sides replaced; the insets it is called on stay as they
 * were.
 */
@Suppress("DEPRECATION")
fun WindowInsetsCompat.replaceSystemInsets(left: Int, top: Int, right: Int, bottom: Int): WindowInsetsCompat =
    replaceSystemWindowInsets(left, top, right, bottom)

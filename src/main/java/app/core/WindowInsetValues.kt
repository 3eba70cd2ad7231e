package app.core

import android.view.View
import androidx.core.view.WindowInsetsCompat

/** A view's window insets, as the padding handlers read them. */
typealias WindowInsetValues = WindowInsetsCompat

fun WindowInsetsCompat.bottomInset(): Int = getInsets(WindowInsetsCompat.Type.systemBars()).bottom

fun WindowInsetsCompat.leftInset(): Int = getInsets(WindowInsetsCompat.Type.systemBars()).left

fun WindowInsetsCompat.rightInset(): Int = getInsets(WindowInsetsCompat.Type.systemBars()).right

/** A view's padding by start and end, as it was before insets were added to it. */
class PaddingState(
    @JvmField var start: Int,
    @JvmField var top: Int,
    @JvmField var end: Int,
    @JvmField var bottom: Int
)

/** Pads a view for the window insets it gets; gives back the insets for other listeners. */
interface WindowInsetsHandler {
    fun onApplyWindowInsets(view: View, insets: WindowInsetValues, padding: PaddingState): WindowInsetValues
}

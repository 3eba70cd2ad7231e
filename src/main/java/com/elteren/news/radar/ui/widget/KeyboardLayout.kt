package com.elteren.news.radar.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * A container that tells its listener when the soft keyboard opens or closes (read from the IME
 * window insets) and can open or close the keyboard for the focused field inside it.
 */
class KeyboardLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var listener: ((Boolean) -> Unit)? = null
    private var keyboardShown = false

    init {
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val shown = insets.isVisible(WindowInsetsCompat.Type.ime())
            // Only changes are reported.
            if (shown != keyboardShown) {
                keyboardShown = shown
                listener?.invoke(shown)
            }
            insets
        }
    }

    fun setListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    fun setKeyboardVisibility(visible: Boolean) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (visible) {
            imm.showSoftInput(findFocus() ?: this, InputMethodManager.SHOW_IMPLICIT)
        } else {
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }
}

package app.core

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps the view's content above the navigation bar: the bar's height is added to the bottom
 * padding the view had when this was called, on every insets change.
 */
fun View.applyInsetsPadding() {
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom + bars.bottom)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

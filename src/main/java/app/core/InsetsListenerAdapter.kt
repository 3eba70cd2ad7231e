package app.core

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Hands the insets a view receives to [listener]; [initialPadding] is the view's padding from
 * before the first insets, kept so the listener's padding is not stacked on each dispatch.
 */
class InsetsListenerAdapter(
    private val listener: InsetsListener,
    val initialPadding: RelativePadding,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        listener.onApplyInsets(view, insets)
}

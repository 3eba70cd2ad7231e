package app.core

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps an edge-to-edge view's content off the system bars: the top padding takes the status bar's
 * height when [addSpaceForStatusBar] is set, the bottom padding the navigation bar's height when
 * [addSpaceForNavigationBar] is set. The insets pass on unchanged.
 */
class SystemBarInsetsListener(
    private val addSpaceForStatusBar: Boolean,
    private val addSpaceForNavigationBar: Boolean,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val navigationBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        v.setPadding(
            v.paddingLeft,
            if (addSpaceForStatusBar) statusBar.top else v.paddingTop,
            v.paddingRight,
            if (addSpaceForNavigationBar) navigationBar.bottom else v.paddingBottom,
        )
        return insets
    }
}

/*
 * Base popup that wraps its content, dismisses on outside touches, takes focus and casts a shadow
 * from the dp_10 dimension.
 */
package app.core

import android.content.Context
import android.widget.PopupWindow
import info.garlalix.utils.R

abstract class FeedPopupWindow(val context: Context) : PopupWindow() {
    init {
        // -2 is WRAP_CONTENT
        width = -2
        height = -2
        isOutsideTouchable = true
        isFocusable = true
        elevation = CoroutineLauncher.dimenToPx(R.dimen.dp_10)
    }
}

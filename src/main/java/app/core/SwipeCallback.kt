package app.core

import android.view.View

/** Moves a swipe-dismissable view out of sight at once; false when the view cannot be dismissed. */
interface SwipeCallback {
    fun slideOutView(view: View): Boolean
}

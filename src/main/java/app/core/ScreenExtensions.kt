package app.core

import android.view.View
import android.view.Window
import info.garlalix.utils.BaseContextActivity

// The screen helpers of AppUtils3 and x.ViewFinder in the forms the activities call them in.

fun Window.setTransparentStatusBar() = AppUtils3.setTransparentStatusBar(this)

fun Window.setTransparentNavigationBar() = AppUtils3.setTransparentNavigationBar(this)

/**
 * Shows the ad of a finished request once the caller's wait is over, and tells whether there was
 * one to show.
 */
suspend fun AdShowHandle?.await(): Boolean {
    if (this == null || this === EmptyShowHandle) {
        return false
    }
    complete()
    return true
}
/** The view [id] under [view], or null when there is none. */
@Suppress("UNCHECKED_CAST")
fun <T : View> findChildView(id: Int, view: View?): T? = ViewFinder.findChildViewById(id, view) as T?

/** Logs an analytics event of the weather pages. */
fun PushHelper.logEvent(name: String, vararg values: Pair<String, Any?>) =
    Analytics.tracker().logEvent(name, *values)

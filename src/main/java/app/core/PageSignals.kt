package app.core

import android.app.Activity
import java.util.LinkedList
import java.util.WeakHashMap

/*
 * The signal the system-dialog receiver sends to every open page when the user leaves the app
 * with the home key, a gesture or recents.
 */

private val leftBySystemDialog = WeakHashMap<Activity, Boolean>()

/**
 * Runs [signal] on every page open now. It runs on a copy of the list, so pages closing
 * meanwhile don't break the loop. Always true: the signal can't be refused.
 */
fun LinkedList<Activity>.trySend(signal: Activity.() -> Unit): Boolean {
    for (activity in ArrayList(this)) {
        activity.signal()
    }
    return true
}

/** Marks this page as left through a system dialog. */
fun Activity.setDismissFifty() {
    synchronized(leftBySystemDialog) {
        leftBySystemDialog[this] = true
    }
}

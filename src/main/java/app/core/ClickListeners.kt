@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.app.Activity
import android.view.View
import com.facebook.appevents.codeless.internal.SensitiveUserDataUtils
import com.facebook.appevents.internal.AppEventUtility
import com.facebook.appevents.suggestedevents.ViewOnClickListener

/** Tells the inputs whose text must never be read (passwords, emails, phone numbers, ...). */
object TextInputHelper {
    @JvmStatic
    fun isSensitive(view: View): Boolean = SensitiveUserDataUtils.isSensitiveUserData(view)
}

/** Puts the SDK's suggested-event click listener on a view. */
object ClickListeners {
    /** Wraps the click listener of [view] so taps are reported under [activityName]; [root] is the page's root view. */
    @JvmStatic
    fun attach(view: View, root: View, activityName: String) {
        ViewOnClickListener.Companion.attachListener(view, root, activityName)
    }
}

/** Finds the root view of a page. */
object SortUtil {
    /** The root view of [activity]'s window; null without an activity or window. */
    @JvmStatic
    fun rootViewOf(activity: Activity?): View? = AppEventUtility.getRootView(activity)
}

/** Selects a page by its position. */
interface PageSelector {
    fun select(position: Int)
}

/** Holds the context a task runs with. */
interface ContextHolder {
    val context: Any?
}

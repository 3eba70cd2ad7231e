package app.core

import android.app.Activity
import java.lang.ref.WeakReference

/** The open news pages, by their view model's page key; a page removes its key when destroyed. */
object PageRegistry {
    @JvmField
    val pages = HashMap<String, WeakReference<Activity>>()

    @JvmStatic
    fun register(activity: Activity, owner: Any, key: String) {
        pages[key] = WeakReference(activity)
    }
}

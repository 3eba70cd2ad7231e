package app.core

import android.view.View

/**
 * The state of a view-visibility check: the tracked views with their thresholds, the [checker]
 * that measures how much of a view shows, the [updater] told which views are shown or hidden,
 * and whether a check is [pending].
 */
class TaskState(@JvmField val checker: MultiValueWrapper) {
    @JvmField
    val trackedViews: MutableMap<View, ViewState> = java.util.WeakHashMap()

    @JvmField
    var updater: ViewUpdater? = null

    @JvmField
    var pending: Boolean = false
}

package app.core

import info.garlalix.utils.BaseContextActivity

/**
 * Lays an activity out edge to edge and pads the view [contentResId] for the system bars; the
 * [flags] are those of [AppUtils3.setupEdgeToEdge].
 */
object SystemBarInsets {
    @JvmStatic
    fun apply(activity: BaseContextActivity, contentResId: Int, flags: Int) =
        AppUtils3.setupEdgeToEdge(activity, contentResId, flags)
}

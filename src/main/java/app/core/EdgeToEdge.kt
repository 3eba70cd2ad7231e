package app.core

import info.garlalix.utils.BaseContextActivity

/** AppUtils3.setupEdgeToEdge for the activity itself; [flags] as there (14 pads for both bars). */
fun BaseContextActivity.setupEdgeToEdge(contentResId: Int, flags: Int = 14): Unit =
    AppUtils3.setupEdgeToEdge(this, contentResId, flags)

/** AppUtils3.setupEdgeToEdge as a top-level call. */
@JvmName("setupEdgeToEdgeOf")
fun setupEdgeToEdge(activity: BaseContextActivity, contentResId: Int, flags: Int): Unit =
    AppUtils3.setupEdgeToEdge(activity, contentResId, flags)

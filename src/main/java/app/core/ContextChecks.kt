package app.core

import android.app.Activity
import android.content.Context

/** Checks of the context a prompt would be shown in. */
object ContextChecks {
    /** An activity that is finishing or destroyed can show nothing. */
    @JvmStatic
    fun isExcluded(context: Context): Boolean =
        context is Activity && (context.isFinishing || context.isDestroyed)
}

package app.core

import android.content.Context

/** Resource lookups by name. */
object Reflect {
    /** The id of the resource [name] of [type] in the app's package, 0 when there is none. */
    @JvmStatic
    fun bool(context: Context, name: String, type: String): Int {
        val resources = context.resources ?: return 0
        return resources.getIdentifier(name, type, context.packageName)
    }
}

// Stands in for ns0, the R8 name of androidx.core's ShortcutInfoCompat: a context, b id, c intents, e short label, h icon; b() builds the platform ShortcutInfo, ns0.a wraps platform shortcuts.
package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import androidx.core.graphics.drawable.IconCompat

class ns0 {
    @JvmField
    var a: Context? = null

    @JvmField
    var b: String? = null

    @JvmField
    var c: Array<Intent>? = null

    @JvmField
    var e: CharSequence? = null

    @JvmField
    var h: IconCompat? = null

    /** The platform shortcut with this id, label, icon and intents. */
    fun b(): ShortcutInfo {
        val builder = ShortcutInfo.Builder(a, b)
            .setShortLabel(e!!)
            .setIntents(c!!)
        h?.let { builder.setIcon(it.toIcon(a)) }
        return builder.build()
    }

    companion object {
        /** Wraps platform shortcuts, keeping their context, id, label and intents. */
        @JvmStatic
        fun a(context: Context, shortcuts: List<ShortcutInfo>): List<ns0> = shortcuts.map { info ->
            ns0().also {
                it.a = context
                it.b = info.id
                it.e = info.shortLabel
                it.c = info.intents
            }
        }
    }
}

package app.core

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat

/** The launcher shortcuts of the conversation pushes, and the table of the QR encoder's alphanumeric mode. */
object ShortcutHelper {
    /**
     * The value of each character in the QR alphanumeric mode, by character code below 96: digits
     * 0-9, capital letters 10-35, then space $ % * + - . / : as 36-44. Other characters are -1.
     */
    @JvmField
    val ALPHANUMERIC_TABLE: IntArray = IntArray(96) { -1 }.also { table ->
        val chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ \$%*+-./:"
        for (i in chars.indices) table[chars[i].code] = i
    }

    /** Adds [shortcuts] to the dynamic shortcuts; false when the system refuses (rate limit). */
    @JvmStatic
    fun pushShortcuts(context: Context, shortcuts: List<ShortcutData>): Boolean =
        ShortcutManagerCompat.addDynamicShortcuts(context, shortcuts.map { it.toShortcutInfo() })
}

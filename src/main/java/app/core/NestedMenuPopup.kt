package app.core

import android.view.View
import androidx.appcompat.widget.e

/** A menu popup that opens submenus as popups of their own, one [Entry] per open level. */
class NestedMenuPopup(@JvmField var anchorView: View?) {
    /** The open levels, the outermost first. */
    @JvmField
    val entries: MutableList<Entry> = ArrayList()

    fun isShowing(): Boolean = entries.isNotEmpty() && entries[0].window.isShowing

    /** Closes every level, the innermost first. */
    fun dismiss() {
        for (i in entries.indices.reversed()) {
            val entry = entries[i]
            if (entry.window.isShowing) entry.window.dismiss()
        }
        entries.clear()
    }

    /** One open level: the popup window that shows it. */
    class Entry(@JvmField val window: e)
}

package app.core

import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import androidx.annotation.RequiresApi

/** Shortcut lookups of newer Android versions. */
object ShortcutQueries {
    /** Every shortcut of the app: dynamic, manifest and pinned ones (API 30). */
    @JvmStatic
    @RequiresApi(30)
    fun getShortcuts(manager: ShortcutManager): List<ShortcutInfo> = manager.getShortcuts(
        ShortcutManager.FLAG_MATCH_MANIFEST or ShortcutManager.FLAG_MATCH_DYNAMIC or
            ShortcutManager.FLAG_MATCH_PINNED or ShortcutManager.FLAG_MATCH_CACHED
    )
}

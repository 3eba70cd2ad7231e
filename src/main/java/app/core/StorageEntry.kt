package app.core

import android.content.SharedPreferences
import cn.thinkingdata.core.sp.SharedPreferencesStorage

/**
 * One stored value of the analytics storage plugin, under [key] of the plugin's preferences;
 * [kind] names the value (0 enable flag, 1 identify id, 4 opt-out flag, 5 pause-post flag,
 * 8 session id, 9 super properties). The entry made without a key stores nothing.
 */
class StorageEntry(prefs: SharedPreferences, key: String?, val kind: Int) : SharedPreferencesStorage(prefs, key) {

    constructor(prefs: SharedPreferences) : this(prefs, null, -1)
}

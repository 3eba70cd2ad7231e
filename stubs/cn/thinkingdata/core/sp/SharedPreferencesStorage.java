// Stand-in for the ThinkingData SDK's SharedPreferencesStorage: one stored value of a plugin, under a key of its SharedPreferences.
package cn.thinkingdata.core.sp;

import android.content.SharedPreferences;

public class SharedPreferencesStorage {

    protected final SharedPreferences storedSharedPrefs;
    protected final String storageKey;

    public SharedPreferencesStorage(SharedPreferences storedSharedPrefs, String storageKey) {
        this.storedSharedPrefs = storedSharedPrefs;
        this.storageKey = storageKey;
    }

    /** Writes [value] as text under the key (null removes it); an entry with no key writes nothing. */
    public void put(Object value) {
        if (storageKey == null) {
            return;
        }
        SharedPreferences.Editor editor = storedSharedPrefs.edit();
        if (value == null) {
            editor.remove(storageKey);
        } else {
            editor.putString(storageKey, String.valueOf(value));
        }
        editor.apply();
    }
}

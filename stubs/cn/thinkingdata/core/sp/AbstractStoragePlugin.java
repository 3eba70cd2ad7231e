// Stand-in for the ThinkingData SDK's AbstractStoragePlugin: a named SharedPreferences file whose entries a subclass makes.
package cn.thinkingdata.core.sp;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class AbstractStoragePlugin {

    protected final SharedPreferences storedSharedPrefs;

    public AbstractStoragePlugin(Context context, String name) {
        this.storedSharedPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        createStorage(context);
    }

    public abstract void createStorage(Context context);

    public abstract SharedPreferencesStorage getSharePreferenceStorage(int type);

    /** Stores [value] in the entry of [type]; a type with no entry stores nothing. */
    public void save(int type, Object value) {
        SharedPreferencesStorage storage = getSharePreferenceStorage(type);
        if (storage != null) {
            storage.put(value);
        }
    }
}

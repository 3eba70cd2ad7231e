/*
 * Storage plugin whose createStorage builds one StorageEntry per stored setting over the plugin's
 * shared preferences; getSharePreferenceStorage then hands these out by type code. Until
 * createStorage has run, every lookup returns null.
 */
package app.core;

import android.content.Context;

import cn.thinkingdata.core.sp.AbstractStoragePlugin;
import cn.thinkingdata.core.sp.SharedPreferencesStorage;

public final class PreferenceStoragePlugin extends AbstractStoragePlugin {

    public StorageEntry enableFlagStorage;
    public StorageEntry identifyIdStorage;
    public StorageEntry superPropertiesStorage;
    public StorageEntry optOutStorage;
    public StorageEntry pausePostStorage;
    public StorageEntry defaultStorage;
    public StorageEntry sessionIdStorage;

    public PreferenceStoragePlugin (Context context, String instanceName) {
        super(context, instanceName);
    }

    @Override
    public final void createStorage(Context context) {
        // The default entry has no key. Each other entry pairs a preference key with a number that
        // need not equal the lookup code returning it: the identify id entry is built with 1 but
        // returned for 3.
        this.defaultStorage = new StorageEntry(this.storedSharedPrefs);
        this.identifyIdStorage = new StorageEntry(this.storedSharedPrefs, "identifyID", 1);
        this.superPropertiesStorage = new StorageEntry(this.storedSharedPrefs, "superProperties", 9);
        this.optOutStorage = new StorageEntry(this.storedSharedPrefs, "optOutFlag", 4);
        this.enableFlagStorage = new StorageEntry(this.storedSharedPrefs, "enableFlag", 0);
        this.pausePostStorage = new StorageEntry(this.storedSharedPrefs, "pausePostFlag", 5);
        this.sessionIdStorage = new StorageEntry(this.storedSharedPrefs, "sessionId", 8);
    }

    @Override
    public final SharedPreferencesStorage getSharePreferenceStorage(int type) {
        // Lookup codes are 0 enable flag, 3 identify id, 5 default, 6 opt-out, 7 pause-post, 10
        // super properties and 11 session id; 1, 2, 4, 8, 9 and any other value give null.
        switch (type) {
            case 0:
                return this.enableFlagStorage;
            case 1:
            case 2:
            case 4:
            case 8:
            case 9:
            default:
                return null;
            case 3:
                return this.identifyIdStorage;
            case 5:
                return this.defaultStorage;
            case 6:
                return this.optOutStorage;
            case 7:
                return this.pausePostStorage;
            case 10:
                return this.superPropertiesStorage;
            case 11:
                return this.sessionIdStorage;
        }
    }
}

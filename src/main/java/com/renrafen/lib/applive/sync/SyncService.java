package com.renrafen.lib.applive.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class SyncService extends Service {

    volatile SyncAdapter adapter = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null only if onCreate has not built the adapter. The system calls onCreate
        // before onBind, so a binder is normally returned.
        if (adapter == null)
            return null;
        return adapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The adapter is created at most once per service instance.
        if (adapter == null) {
            synchronized (SyncService.class) {
                if (adapter == null) {
                    adapter = new SyncAdapter(this,true);
                }
            }
        }
    }
}

package com.renrafen.lib.applive.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.renrafen.lib.applive.util.LiveLog;

/**
 * Sync adapter that moves no data. Each sync run only logs the account and authority.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {
    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    public SyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        LiveLog.log("SyncAdapter onPerformSync ：" + account.toString() + " ,authority :" + authority);
    }

    /**
     * Keeps the base behaviour, which interrupts the sync thread.
     */
    @Override
    public void onSyncCanceled() {
        super.onSyncCanceled();
    }
}

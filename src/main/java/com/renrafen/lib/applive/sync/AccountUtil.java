package com.renrafen.lib.applive.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.renrafen.lib.applive.R;
import com.renrafen.lib.config.GlobalConfig;
import com.renrafen.lib.device.DeviceId;

/**
 * Registers one sync account per install, named from a hash of the device id and package name, and
 * sets up a periodic sync for it.
 */
public class AccountUtil {
    private static final String KEY_ACCOUNT_NAME = "account_name";
    private static final String SP_NAME = "live_lib_sp";

    /**
     * 向系统添加同步账号
     */
    public static void addSyncAccountToSystem(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            String name = sp.getString(KEY_ACCOUNT_NAME, "");
            if (TextUtils.isEmpty(name)) {
                String deviceId = DeviceId.getDeviceId(context);
                // This is a decimal string of a 32-bit hash, not an MD5.
                // Math.abs(Integer.MIN_VALUE) stays negative, so the name can start with '-'.
                String md5 = String.valueOf(Math.abs((deviceId + context.getPackageName()).hashCode()));
                // The name is stored so that later calls rebuild the same account instead of
                // adding a new one.
                sp.edit().putString(KEY_ACCOUNT_NAME, md5).apply();
                name = md5;
            }
            AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
            String accountType = context.getString(R.string.account_type);
            String authority = context.getString(R.string.content_authority);
            Account account = new Account(name, accountType);
            // If the account already exists this adds nothing, but the sync settings below are
            // still applied on every call.
            accountManager.addAccountExplicitly(account, null, null);
            // 设置这个 account 将同步的 authority
            ContentResolver.setIsSyncable(account, authority, 1);
            // 设置这个 authority 将在系统中 setSyncAutomatically
            ContentResolver.setSyncAutomatically(account, authority, true);
            // 设置同步请求的频率（每 15 分钟同步一次）
            ContentResolver.addPeriodicSync(account, authority, Bundle.EMPTY, 60 * 15);
        } catch (Exception ignore) {

        }
    }

    /**
     * Returns "" until addSyncAccountToSystem has stored a name. GlobalConfig must already hold a
     * context.
     */
    public static String getAccountName() {
        SharedPreferences sp = GlobalConfig.getInstance().getGlobalContext().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(KEY_ACCOUNT_NAME, "");
    }
}

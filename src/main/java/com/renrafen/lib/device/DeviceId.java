package com.renrafen.lib.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Identifiers of this install and of the device's advertising account.
 */
public class DeviceId {
    private static final String SP_NAME = "lib_device_id";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_AD_ID = "ad_id";
    /**
     * The ANDROID_ID that a bug gave many old devices alike.
     */
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    private static volatile String deviceId;
    private static volatile boolean adIdFetching;

    /**
     * An id that stays the same for this install: the ANDROID_ID when the device has a usable
     * one, else a random UUID. It is stored on first use.
     */
    public static String getDeviceId(Context context) {
        if (deviceId != null) {
            return deviceId;
        }
        synchronized (DeviceId.class) {
            if (deviceId != null) {
                return deviceId;
            }
            SharedPreferences sp = sp(context);
            String id = sp.getString(KEY_DEVICE_ID, null);
            if (TextUtils.isEmpty(id)) {
                String androidId = null;
                try {
                    androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Exception ignored) {
                }
                id = TextUtils.isEmpty(androidId) || BAD_ANDROID_ID.equals(androidId)
                        ? UUID.randomUUID().toString().replace("-", "")
                        : androidId;
                sp.edit().putString(KEY_DEVICE_ID, id).apply();
            }
            deviceId = id;
            return id;
        }
    }

    /**
     * The Google advertising id, or "" when Google Play services gives none. It is read from Play
     * services off the main thread; on the main thread the stored value is returned and a read
     * is started in the background for later calls.
     */
    public static String getDeviceAdID(Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String stored = sp(app).getString(KEY_AD_ID, "");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (!adIdFetching) {
                adIdFetching = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            fetchAdId(app);
                        } finally {
                            adIdFetching = false;
                        }
                    }
                }, "device-ad-id").start();
            }
            return stored;
        }
        String adId = fetchAdId(app);
        return adId == null ? stored : adId;
    }

    /**
     * Binds to Play services' advertising id service and stores the id. Null when the service is
     * missing or does not answer within 5 seconds.
     */
    private static String fetchAdId(Context context) {
        final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) queue.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        boolean bound = false;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (!bound) {
                return null;
            }
            IBinder binder = queue.poll(5, TimeUnit.SECONDS);
            if (binder == null) {
                return null;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                reply.readException();
                String id = reply.readString();
                if (id != null) {
                    sp(context).edit().putString(KEY_AD_ID, id).apply();
                }
                return id;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (bound) {
                try {
                    context.unbindService(connection);
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}

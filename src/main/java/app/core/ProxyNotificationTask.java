/*
 * Runnable that runs one of two FirebaseMessaging tasks picked by kind. Kind 0 calls j when e.b()
 * returns true. Any other kind, on Android Q or later, sends the current i() value to the cloud
 * messaging Rpc as the proxy retention setting when the stored proxy_retention preference is
 * missing or differs, and then, if i() is true, requests proxied notification data with a listener
 * run on the f executor.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.firebase.messaging.FirebaseMessaging;

public final class ProxyNotificationTask implements Runnable {
    public final int kind;
    public final FirebaseMessaging messaging;

    public ProxyNotificationTask(FirebaseMessaging firebaseMessaging, int kind) {
        this.kind = kind;
        this.messaging = firebaseMessaging;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FirebaseMessaging firebaseMessaging = this.messaging;
                if (firebaseMessaging.e.b()) {
                    firebaseMessaging.j();
                    return;
                }
                return;
            default:
                FirebaseMessaging firebaseMessaging2 = this.messaging;
                Context context = firebaseMessaging2.b;
                LocaleUtils.checkContext(context);
                ComponentContainer componentContainer = firebaseMessaging2.c_3;
                // This value drives only the retention comparison; i() is called again before the
                // data fetch below.
                boolean i = firebaseMessaging2.i();
                if (PlatformVersion.isAtLeastQ()) {
                    SharedPreferences preferences = AppUtils.getPreferences(context);
                    // Only update the retention setting when it is unknown or has changed
                    if (!preferences.contains("proxy_retention") || preferences.getBoolean("proxy_retention", false) != i) {
                        ((Rpc) componentContainer.rpc).setRetainProxiedNotifications(i).addOnSuccessListener(new ThreadExecutor(1), new ProxyRetentionListener(context, i));
                    }
                }
                if (firebaseMessaging2.i()) {
                    ((Rpc) componentContainer.rpc).getProxiedNotificationData().addOnSuccessListener(firebaseMessaging2.f, new ProxiedDataListener(firebaseMessaging2, 1));
                    return;
                }
                return;
        }
    }
}

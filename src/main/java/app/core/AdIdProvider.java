/*
 * Gates the device advertising ID on consent and keeps a cached Firebase Installations token.
 * getAdId lazily creates the shared ConsentManager and reads its consent status. It returns the ad
 * ID only when that status allows it and skipAdId is false. getToken is synchronized and starts an
 * asynchronous token request whenever the cached token is empty.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.renrafen.lib.device.DeviceId;
import com.renrafen.lib.statistical.privacy.PrivacyManager;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsApi;

public abstract class AdIdProvider {
    public static String adId;
    public static String token;
    public static volatile boolean skipAdId = true;
    /** Whether ad requests go without reading the consent status first; false, so they read it. */
    public static volatile boolean consentExempt = false;

    @androidx.annotation.Nullable
    public static String getAdId(Context context) {
        // Status 1 defers to the PrivacyManager refusal flag; any other status authorizes only
        // when it equals 3.
        boolean authorizeAdv;
        if (ConsentManager.instance == null) {
            ConsentManager.instance = new ConsentManager(context);
        }
        int status = ConsentManager.instance.consentInfo.getConsentStatus();
        if (status == 1) {
            authorizeAdv = !PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(context);
        } else {
            if (ConsentManager.instance == null) {
                ConsentManager.instance = new ConsentManager(context);
            }
            authorizeAdv = ConsentManager.instance.consentInfo.getConsentStatus() == 3;
        }
        // While skipAdId keeps its initial true, this returns null whatever the consent outcome.
        if (authorizeAdv && !skipAdId) {
            return DeviceId.getDeviceAdID(context);
        }
        return null;

    }


    public synchronized static String getToken() {
        if (TextUtils.isEmpty(token)) {
            // The token request is asynchronous and any exception from it is swallowed, so this
            // call neither waits for nor fails on it.
            try {
                Object lock = FirebaseInstallations.class;
                FirebaseApp firebaseApp = FirebaseApp.getInstance();
                Preconditions.checkArgument(true, "Null is not a valid value of FirebaseApp.");
                ((FirebaseInstallationsApi) firebaseApp.get(FirebaseInstallationsApi.class)).getToken(false).addOnSuccessListener(new CallbackHub(6));
            } catch (Throwable ignored) {
            }
            // Storing an empty string keeps the result non-null, and because isEmpty treats it
            // like null, the next call retries the request.
            if (token == null) {
                token = "";
            }
        }
        return token;
    }
}

// Stands in for AppsFlyer's optional license verification library (com.appsflyer.lvl), which no served version holds and
// which the served AppsFlyer SDK loads at init. It stands in for a licence server, so it always refuses.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    private AppsFlyerLVL() {
    }

    /** Told of the outcome of a license check. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    /** Checks the app's license: there is no license server here, so every check fails. */
    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new IllegalStateException("no license server"));
    }
}

/*
 * Runnable that defers one of two static calls on the SDK object, chosen by kind: 0 runs b and any
 * other value runs a, each given the stored sdk and initialization listener.
 */
package app.core;

import com.applovin.sdk.AppLovinSdk;

public final class SdkInitRunnable implements Runnable {

    public final com.applovin.impl.sdk.j sdk;
    public final AppLovinSdk.SdkInitializationListener listener;

    public final int kind;

    public SdkInitRunnable(com.applovin.impl.sdk.j sdk, AppLovinSdk.SdkInitializationListener listener, int kind) {
        this.kind = kind;
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                com.applovin.impl.sdk.j.b(sdk, listener);
                break;
            default:
                com.applovin.impl.sdk.j.a(sdk, listener);
        }
    }
}

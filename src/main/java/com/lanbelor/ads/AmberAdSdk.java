package com.lanbelor.ads;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.logging.Level;

import app.core.AdComplianceService;
import app.core.AdManagerFactory;
import app.core.AdSdkConfigBuilder;
import app.core.AdTestConfig;
import app.core.AdsGlobalConfig;
import app.core.EmptyListenerMarker;
import app.core.SdkInitializer;

/**
 * Entry point of the ad SDK. The app talks to this type only; the one implementation,
 * {@link AmberAdSdkImpl}, is created on the first {@link #getInstance()} call and lives for the
 * whole process.
 */
public abstract class AmberAdSdk {

    private static final String IMPL_CLASS = "com.lanbelor.ads.AmberAdSdkImpl";

    private static volatile AmberAdSdk sInstance;

    /**
     * Returns the process-wide SDK. The implementation keeps its constructor private, so it is
     * created here through reflection, once, under the class lock.
     */
    public static AmberAdSdk getInstance() {
        AmberAdSdk instance = sInstance;
        if (instance == null) {
            synchronized (AmberAdSdk.class) {
                instance = sInstance;
                if (instance == null) {
                    try {
                        Constructor<?> constructor = Class.forName(IMPL_CLASS).getDeclaredConstructor();
                        constructor.setAccessible(true);
                        instance = (AmberAdSdk) constructor.newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Can't create " + IMPL_CLASS, e);
                    }
                    sInstance = instance;
                }
            }
        }
        return instance;
    }

    /**
     * Whether loaded ads of this type may stay cached under the given strategy. An ad without a
     * strategy is never cached, and in test mode the "disable_ads_cache" switch of the test
     * broadcast turns caching off for every type.
     */
    public static boolean isEnableCacheStrategy(int adType, Object strategy) {
        if (strategy == null) {
            return false;
        }
        return !(getInstance().isTestAd() && AdTestConfig.getInstance().isDisableAdsCacheMode());
    }

    /** Starts the SDK with the app's configuration; later calls return at once. */
    public abstract AmberAdSdk initSDK(AdSdkConfigBuilder initialConfig);

    /** Shows the consent form if one is required, as soon as it can be shown. */
    public abstract void showConsentFormIfRequiredWhenReady();

    public abstract String getAppID();

    public abstract Context getContext();

    public abstract AdManagerFactory getAdManagerFactory();

    public abstract void logLevel(Level level);

    /** True in a debuggable build, or in any build not marked as a release one. */
    public abstract boolean isTestAd();

    public abstract AdSdkConfigBuilder getInitialConfig();

    /** The platform creators by platform id, as given at init. */
    public abstract Map<Integer, SdkInitializer> getAdPlatformCreators();

    public abstract void setBiddingEcpmFactors(double[] factors);

    public abstract AdsGlobalConfig getGlobalConfig();

    public abstract void setAdBlockPlugin(EmptyListenerMarker plugin);

    /** Where the AdChoices icon of native ads goes. */
    public abstract void setAdChoicesPlacement(int placement);

    public abstract int getAdChoicesPlacement();

    public abstract AdComplianceService getAdComplianceService();

    /** The time of the app's first open, in epoch milliseconds. */
    public abstract long getFirstOpenTime();

    public abstract boolean isUmpPrivacyOptionsRequired();

    public abstract void showUmpPrivacyOptionsForm();
}

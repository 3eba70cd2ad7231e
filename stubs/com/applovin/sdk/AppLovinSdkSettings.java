// Stand-in for the AppLovin SDK's AppLovinSdkSettings (not rebuilt): keeps the verbose logging flag.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean verboseLogging;

    public void setVerboseLogging(boolean enabled) {
        verboseLogging = enabled;
    }
}

// Stand-in for the AppLovin SDK's AppLovinFullscreenActivity (not rebuilt): only the members the app's code calls.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinFullscreenActivity extends Activity {
    public static void b(AppLovinFullscreenActivity activity, Long delayMillis) {}
}

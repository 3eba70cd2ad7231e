// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl;

public class s1 {
    public static void T(s1 owner, android.app.Activity activity, com.applovin.impl.sdk.j sdk, android.view.View view) {}
}

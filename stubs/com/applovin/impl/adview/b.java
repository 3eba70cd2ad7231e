// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl.adview;

public class b {
    public static boolean b(b owner, android.view.View view) { return false; }
}

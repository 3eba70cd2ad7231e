// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl;

public class p0 {
    public static void e(android.net.Uri uri, android.content.DialogInterface dialog, int which) { dialog.dismiss(); }

    public static void a(p0 owner, android.app.Activity activity) {}
}

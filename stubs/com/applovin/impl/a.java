// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl;

public class a {
    public void b() {}
}

// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl;

public class k2 {
    public interface a { void a(d2 source, j2 info); }

    public void notifyDataSetChanged() {}
}

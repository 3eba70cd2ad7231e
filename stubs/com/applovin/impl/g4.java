// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl;

public class g4 {
    public interface a { void a(Object value); }

    public static class b {}

    public static void c(g4 owner, b task) {}
}

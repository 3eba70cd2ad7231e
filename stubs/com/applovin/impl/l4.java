// Stand-in for an internal class of the AppLovin SDK (not rebuilt): a key with a duration in milliseconds.
package com.applovin.impl;

public class l4 {
    public final String key;
    public final Long millis;

    public l4(String key, Long millis) {
        this.key = key;
        this.millis = millis;
    }

    public static l4 a(String key, Long millis) {
        return new l4(key, millis);
    }
}

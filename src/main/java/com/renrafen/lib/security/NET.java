package com.renrafen.lib.security;

/**
 * Holds the key id that the app picks at start-up for the library's secured requests.
 */
public class NET {
    private static volatile int defaultId = 0;

    public static void setDefaultId(int id) {
        defaultId = id;
    }

    public static int getDefaultId() {
        return defaultId;
    }
}

/*
 * Two install sources, with UNKNOWN first and ANDROID_FIREBASE second in ordinal order.
 */
package app.core;

public enum InstallSource {
    UNKNOWN,
    ANDROID_FIREBASE,;
}

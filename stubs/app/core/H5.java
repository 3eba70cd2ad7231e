// Stand-in for H5, the R8 name of Firebase Sessions' AndroidApplicationInfo (internal in the served SDK): the app's package, version and maker.
package app.core;

import java.util.Objects;

public final class H5 {
    public final String packageName;
    public final String versionName;
    public final String appBuildVersion;
    public final String deviceManufacturer;

    /**
     * Null arguments are stored as given, unlike the SDK's Kotlin class, whose non-null String
     * parameters throw on null.
     */
    public H5(String packageName, String versionName, String appBuildVersion, String deviceManufacturer) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.appBuildVersion = appBuildVersion;
        this.deviceManufacturer = deviceManufacturer;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof H5)) return false;
        H5 that = (H5) other;
        return Objects.equals(packageName, that.packageName) && Objects.equals(versionName, that.versionName)
                && Objects.equals(appBuildVersion, that.appBuildVersion) && Objects.equals(deviceManufacturer, that.deviceManufacturer);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, versionName, appBuildVersion, deviceManufacturer);
    }

    @Override
    public String toString() {
        return "AndroidApplicationInfo(packageName=" + packageName + ", versionName=" + versionName
                + ", appBuildVersion=" + appBuildVersion + ", deviceManufacturer=" + deviceManufacturer + ")";
    }
}

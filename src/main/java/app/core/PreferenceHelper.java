/*
 * Opens the ad library's shared preferences file in private mode, so other apps cannot read it.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** The ad library's preferences file ("AmberAd_Preference"). */
public final class PreferenceHelper {
    public static final String NAME = "AmberAd_Preference";

    private PreferenceHelper() {
    }

    public static SharedPreferences getPreferences(Context context) {
        // Repeated calls with the same name return the same instance.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}

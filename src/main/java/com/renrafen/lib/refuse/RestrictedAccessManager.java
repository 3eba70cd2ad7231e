package com.renrafen.lib.refuse;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Decides whether the app may be used where the device is. The app is not offered in countries
 * under comprehensive sanctions, where its ad and analytics services may not be provided.
 */
public class RestrictedAccessManager {
    /**
     * ISO 3166 codes of the restricted countries: Cuba, Iran, North Korea, Syria.
     */
    private static final Set<String> RESTRICTED_COUNTRIES = new HashSet<>(Arrays.asList("CU", "IR", "KP", "SY"));

    /**
     * True when a checked country of the device is restricted. Works from the context alone, so
     * it may run in attachBaseContext.
     *
     * @param checkSim    checks the SIM country, then the country of the mobile network
     * @param checkLocale checks the country of the system locale
     */
    public boolean isRestrictedAccess(Context context, boolean checkSim, boolean checkLocale) {
        if (context == null) {
            return false;
        }
        if (checkSim && isRestricted(simCountry(context))) {
            return true;
        }
        return checkLocale && isRestricted(localeCountry(context));
    }

    private static boolean isRestricted(String country) {
        return !TextUtils.isEmpty(country) && RESTRICTED_COUNTRIES.contains(country.toUpperCase(Locale.US));
    }

    private static String simCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return null;
            }
            String country = tm.getSimCountryIso();
            if (TextUtils.isEmpty(country) && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                // The network country is unreliable on CDMA.
                country = tm.getNetworkCountryIso();
            }
            return country;
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    private static String localeCountry(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? configuration.getLocales().get(0) : configuration.locale;
        return locale == null ? null : locale.getCountry();
    }
}

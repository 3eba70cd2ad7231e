package com.renrafen.lib.statistical;

import android.os.Bundle;

import java.util.Map;

public class Utils {

    /**
     * Puts each entry as a string; entries with a null key or value are left out. A null map
     * gives an empty bundle.
     */
    public static Bundle map2Bundle(Map<String, ?> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return bundle;
    }
}

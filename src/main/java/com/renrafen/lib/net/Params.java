package com.renrafen.lib.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters. Values are sent as their toString(); null keys and values are left out.
 */
public class Params {
    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * Copies the map, so later changes to it are not seen. A null map gives empty params.
     */
    public static Params create(Map<String, ?> map) {
        Params params = new Params();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                params.add(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }

    public Params add(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    Map<String, String> map() {
        return params;
    }

    @Override
    public String toString() {
        return params.toString();
    }
}

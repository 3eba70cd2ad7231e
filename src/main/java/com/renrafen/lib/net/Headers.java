package com.renrafen.lib.net;

import java.util.ArrayList;
import java.util.List;

/**
 * Request headers in the order they were added. A name added twice is sent twice.
 */
public class Headers {
    private final List<String[]> headers = new ArrayList<>();

    public static Headers create() {
        return new Headers();
    }

    /**
     * A null name or value is skipped, since OkHttp refuses both.
     */
    public Headers add(String name, String value) {
        if (name != null && value != null) {
            headers.add(new String[]{name, value});
        }
        return this;
    }

    List<String[]> list() {
        return headers;
    }
}

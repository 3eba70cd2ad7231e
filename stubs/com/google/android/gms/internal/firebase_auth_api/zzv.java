// Stand-in for Firebase Auth's obfuscated zzv: splits text at one separator character.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;
import java.util.List;

public final class zzv {

    private final char separator;

    private zzv(char separator) {
        this.separator = separator;
    }

    /** A splitter for the separator. */
    public static zzv zza(char separator) {
        return new zzv(separator);
    }

    /** Every part between separators, empty parts included: "a//b" gives [a, "", b]. */
    public List<String> zza(CharSequence text) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == separator) {
                parts.add(text.subSequence(start, i).toString());
                start = i + 1;
            }
        }
        parts.add(text.subSequence(start, text.length()).toString());
        return parts;
    }
}

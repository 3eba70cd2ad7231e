// Stand-in for the measurement library's obfuscated zzh: checks an operation's argument count.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {

    private zzh() {
    }

    /** Throws unless the operation got exactly the expected number of arguments. */
    public static void zzh(String operation, int expected, List<?> args) {
        if (args.size() != expected) {
            throw new IllegalArgumentException(operation + " operation requires " + expected
                    + " parameters found " + args.size());
        }
    }
}

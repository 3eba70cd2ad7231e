// Stand-in for the Google Mobile Ads SDK, not served: the members this app calls.
package com.google.android.gms.internal.ads;

/** Protocol-buffer sizes. */
public class zzgvp {
    /** The number of bytes an int32 field value takes as a varint: 10 for a negative value. */
    public static int zzD(int value) {
        if (value < 0) {
            return 10;
        }
        int size = 1;
        while ((value & ~0x7F) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }
}

// Stand-in for the measurement library's obfuscated zzlk: the size of an int written as an unsigned varint.
package com.google.android.gms.internal.measurement;

public final class zzlk {

    private zzlk() {
    }

    /** Bytes a varint of the value (taken as unsigned 32 bits) needs: 1 to 5. */
    public static int zzz(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }
}

// Stand-in for reCAPTCHA's obfuscated internal zzln: the size of an int written as an unsigned varint.
package com.google.android.recaptcha.internal;

public final class zzln {

    private zzln() {
    }

    /** Bytes a varint of the value (taken as unsigned 32 bits) needs: 1 to 5. */
    public static int zzA(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }
}

// Stand-in for the measurement library's obfuscated zzbl: a named operation.
package com.google.android.gms.internal.measurement;

public final class zzbl {

    public final String name;

    public zzbl(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

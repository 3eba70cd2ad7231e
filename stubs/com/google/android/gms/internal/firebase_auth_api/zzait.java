// Stand-in for Firebase Auth's obfuscated zzait: a prepared sign-in request for a provider (tokens, provider id, secret, code, ...).
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class zzait extends AbstractSafeParcelable {

    public final String n;
    public final String u;
    public final String v;
    public final String w;
    public final String x;
    public final String y;
    public final String z;
    public final String zza;
    public final String zzb;

    public zzait(String n, String u, String v, String w, String x, String y, String z, String zza, String zzb) {
        this.n = n;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        this.zza = zza;
        this.zzb = zzb;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, n, false);
        SafeParcelWriter.writeString(dest, 2, u, false);
        SafeParcelWriter.writeString(dest, 3, v, false);
        SafeParcelWriter.writeString(dest, 4, w, false);
        SafeParcelWriter.writeString(dest, 5, x, false);
        SafeParcelWriter.writeString(dest, 6, y, false);
        SafeParcelWriter.writeString(dest, 7, z, false);
        SafeParcelWriter.writeString(dest, 8, zza, false);
        SafeParcelWriter.writeString(dest, 9, zzb, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<zzait> CREATOR = new Parcelable.Creator<zzait>() {
        @Override
        public zzait createFromParcel(Parcel source) {
            int end = SafeParcelReader.validateObjectHeader(source);
            String n = null;
            String u = null;
            String v = null;
            String w = null;
            String x = null;
            String y = null;
            String z = null;
            String zza = null;
            String zzb = null;
            while (source.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(source);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        n = SafeParcelReader.createString(source, header);
                        break;
                    case 2:
                        u = SafeParcelReader.createString(source, header);
                        break;
                    case 3:
                        v = SafeParcelReader.createString(source, header);
                        break;
                    case 4:
                        w = SafeParcelReader.createString(source, header);
                        break;
                    case 5:
                        x = SafeParcelReader.createString(source, header);
                        break;
                    case 6:
                        y = SafeParcelReader.createString(source, header);
                        break;
                    case 7:
                        z = SafeParcelReader.createString(source, header);
                        break;
                    case 8:
                        zza = SafeParcelReader.createString(source, header);
                        break;
                    case 9:
                        zzb = SafeParcelReader.createString(source, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(source, header);
                }
            }
            SafeParcelReader.ensureAtEnd(source, end);
            return new zzait(n, u, v, w, x, y, z, zza, zzb);
        }

        @Override
        public zzait[] newArray(int size) {
            return new zzait[size];
        }
    };
}

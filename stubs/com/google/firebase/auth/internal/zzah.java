// Stand-in for Firebase Auth's obfuscated internal zzah: a user's sign-in and creation times.
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zzah extends AbstractSafeParcelable {

    public final long zza;
    public final long zzb;

    public zzah(long zza, long zzb) {
        this.zza = zza;
        this.zzb = zzb;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeLong(dest, 1, zza);
        SafeParcelWriter.writeLong(dest, 2, zzb);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<zzah> CREATOR = new Parcelable.Creator<zzah>() {
        @Override
        public zzah createFromParcel(Parcel source) {
            int end = SafeParcelReader.validateObjectHeader(source);
            long zza = 0L;
            long zzb = 0L;
            while (source.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(source);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        zza = SafeParcelReader.readLong(source, header);
                        break;
                    case 2:
                        zzb = SafeParcelReader.readLong(source, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(source, header);
                }
            }
            SafeParcelReader.ensureAtEnd(source, end);
            return new zzah(zza, zzb);
        }

        @Override
        public zzah[] newArray(int size) {
            return new zzah[size];
        }
    };
}

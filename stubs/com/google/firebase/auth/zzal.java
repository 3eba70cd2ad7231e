// Stand-in for Firebase Auth's obfuscated zzal: three strings describing a linked account.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zzal extends AbstractSafeParcelable {

    public final String zza;
    public final String zzb;
    public final String zzc;

    public zzal(String zza, String zzb, String zzc) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, zza, false);
        SafeParcelWriter.writeString(dest, 2, zzb, false);
        SafeParcelWriter.writeString(dest, 3, zzc, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<zzal> CREATOR = new Parcelable.Creator<zzal>() {
        @Override
        public zzal createFromParcel(Parcel source) {
            int end = SafeParcelReader.validateObjectHeader(source);
            String zza = null;
            String zzb = null;
            String zzc = null;
            while (source.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(source);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        zza = SafeParcelReader.createString(source, header);
                        break;
                    case 2:
                        zzb = SafeParcelReader.createString(source, header);
                        break;
                    case 3:
                        zzc = SafeParcelReader.createString(source, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(source, header);
                }
            }
            SafeParcelReader.ensureAtEnd(source, end);
            return new zzal(zza, zzb, zzc);
        }

        @Override
        public zzal[] newArray(int size) {
            return new zzal[size];
        }
    };
}

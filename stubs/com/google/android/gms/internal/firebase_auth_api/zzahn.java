// Stand-in for Firebase Auth's obfuscated zzahn: a user's tokens (refresh token, access token, expiry, type, issue time).
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zzahn extends AbstractSafeParcelable {

    public final String zza;
    public final String zzb;
    public final long zzc;
    public final String zzd;
    public final long zze;

    public zzahn(String zza, String zzb, long zzc, String zzd, long zze) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
        this.zzd = zzd;
        this.zze = zze;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 2, zza, false);
        SafeParcelWriter.writeString(dest, 3, zzb, false);
        SafeParcelWriter.writeLong(dest, 4, zzc);
        SafeParcelWriter.writeString(dest, 5, zzd, false);
        SafeParcelWriter.writeLong(dest, 6, zze);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<zzahn> CREATOR = new Parcelable.Creator<zzahn>() {
        @Override
        public zzahn createFromParcel(Parcel source) {
            int end = SafeParcelReader.validateObjectHeader(source);
            String zza = null;
            String zzb = null;
            long zzc = 0L;
            String zzd = null;
            long zze = 0L;
            while (source.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(source);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 2:
                        zza = SafeParcelReader.createString(source, header);
                        break;
                    case 3:
                        zzb = SafeParcelReader.createString(source, header);
                        break;
                    case 4:
                        zzc = SafeParcelReader.readLong(source, header);
                        break;
                    case 5:
                        zzd = SafeParcelReader.createString(source, header);
                        break;
                    case 6:
                        zze = SafeParcelReader.readLong(source, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(source, header);
                }
            }
            SafeParcelReader.ensureAtEnd(source, end);
            return new zzahn(zza, zzb, zzc, zzd, zze);
        }

        @Override
        public zzahn[] newArray(int size) {
            return new zzahn[size];
        }
    };
}

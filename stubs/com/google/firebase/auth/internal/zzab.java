// Stand-in for Firebase Auth's obfuscated internal zzab: one provider's profile of a user (ids, names, email, phone, verified flag, raw data).
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zzab extends AbstractSafeParcelable {

    public final String zza;
    public final String zzb;
    public final String zze;
    public final String zzd;
    public final String zzc;
    public final String zzf;
    public final boolean zzg;
    public final String zzh;

    public zzab(String zza, String zzb, String zze, String zzd, String zzc, String zzf, boolean zzg, String zzh) {
        this.zza = zza;
        this.zzb = zzb;
        this.zze = zze;
        this.zzd = zzd;
        this.zzc = zzc;
        this.zzf = zzf;
        this.zzg = zzg;
        this.zzh = zzh;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, zza, false);
        SafeParcelWriter.writeString(dest, 2, zzb, false);
        SafeParcelWriter.writeString(dest, 3, zzc, false);
        SafeParcelWriter.writeString(dest, 4, zzd, false);
        SafeParcelWriter.writeString(dest, 5, zze, false);
        SafeParcelWriter.writeString(dest, 6, zzf, false);
        SafeParcelWriter.writeBoolean(dest, 7, zzg);
        SafeParcelWriter.writeString(dest, 8, zzh, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<zzab> CREATOR = new Parcelable.Creator<zzab>() {
        @Override
        public zzab createFromParcel(Parcel source) {
            int end = SafeParcelReader.validateObjectHeader(source);
            String zza = null;
            String zzb = null;
            String zze = null;
            String zzd = null;
            String zzc = null;
            String zzf = null;
            boolean zzg = false;
            String zzh = null;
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
                    case 4:
                        zzd = SafeParcelReader.createString(source, header);
                        break;
                    case 5:
                        zze = SafeParcelReader.createString(source, header);
                        break;
                    case 6:
                        zzf = SafeParcelReader.createString(source, header);
                        break;
                    case 7:
                        zzg = SafeParcelReader.readBoolean(source, header);
                        break;
                    case 8:
                        zzh = SafeParcelReader.createString(source, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(source, header);
                }
            }
            SafeParcelReader.ensureAtEnd(source, end);
            return new zzab(zza, zzb, zze, zzd, zzc, zzf, zzg, zzh);
        }

        @Override
        public zzab[] newArray(int size) {
            return new zzab[size];
        }
    };
}

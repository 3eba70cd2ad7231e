// Stand-in for Firebase Auth's obfuscated internal zzbj: a user's enrolled second factors.
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;

import java.util.ArrayList;

public class zzbj extends AbstractSafeParcelable {

    public final ArrayList<PhoneMultiFactorInfo> zza;
    public final ArrayList<TotpMultiFactorInfo> zzb;

    public zzbj(ArrayList<PhoneMultiFactorInfo> zza, ArrayList<TotpMultiFactorInfo> zzb) {
        this.zza = zza;
        this.zzb = zzb;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeTypedList(dest, 1, zza, false);
        SafeParcelWriter.writeTypedList(dest, 2, zzb, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<zzbj> CREATOR = new Parcelable.Creator<zzbj>() {
        @Override
        public zzbj createFromParcel(Parcel source) {
            int end = SafeParcelReader.validateObjectHeader(source);
            ArrayList<PhoneMultiFactorInfo> zza = null;
            ArrayList<TotpMultiFactorInfo> zzb = null;
            while (source.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(source);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        zza = SafeParcelReader.createTypedList(source, header, PhoneMultiFactorInfo.CREATOR);
                        break;
                    case 2:
                        zzb = SafeParcelReader.createTypedList(source, header, TotpMultiFactorInfo.CREATOR);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(source, header);
                }
            }
            SafeParcelReader.ensureAtEnd(source, end);
            return new zzbj(zza, zzb);
        }

        @Override
        public zzbj[] newArray(int size) {
            return new zzbj[size];
        }
    };
}

// Stand-in for Firebase Auth's obfuscated internal zzam: a pending second-factor session (ids, factors, the user).
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;

import java.util.ArrayList;

public class zzam extends AbstractSafeParcelable {

    public String n;
    public String u;
    public ArrayList<PhoneMultiFactorInfo> v;
    public ArrayList<TotpMultiFactorInfo> w;
    public zzaf x;

    public zzam() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, n, false);
        SafeParcelWriter.writeString(dest, 2, u, false);
        SafeParcelWriter.writeTypedList(dest, 3, v, false);
        SafeParcelWriter.writeTypedList(dest, 4, w, false);
        SafeParcelWriter.writeParcelable(dest, 5, x, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<zzam> CREATOR = new Parcelable.Creator<zzam>() {
        @Override
        public zzam createFromParcel(Parcel source) {
            int end = SafeParcelReader.validateObjectHeader(source);
            String n = null;
            String u = null;
            ArrayList<PhoneMultiFactorInfo> v = null;
            ArrayList<TotpMultiFactorInfo> w = null;
            zzaf x = null;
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
                        v = SafeParcelReader.createTypedList(source, header, PhoneMultiFactorInfo.CREATOR);
                        break;
                    case 4:
                        w = SafeParcelReader.createTypedList(source, header, TotpMultiFactorInfo.CREATOR);
                        break;
                    case 5:
                        x = SafeParcelReader.createParcelable(source, header, zzaf.CREATOR);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(source, header);
                }
            }
            SafeParcelReader.ensureAtEnd(source, end);
            zzam result = new zzam();
            result.n = n;
            result.u = u;
            result.v = v;
            result.w = w;
            result.x = x;
            return result;
        }

        @Override
        public zzam[] newArray(int size) {
            return new zzam[size];
        }
    };
}

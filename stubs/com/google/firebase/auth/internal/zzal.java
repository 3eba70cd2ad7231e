// Stand-in for Firebase Auth's obfuscated internal zzal: a second-factor sign-in still to be resolved.
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;
import com.google.firebase.auth.zzc;

import java.util.ArrayList;

public class zzal extends AbstractSafeParcelable {

    public final ArrayList<PhoneMultiFactorInfo> n;
    public final zzam u;
    public final String v;
    public final zzc w;
    public final zzaf x;
    public final ArrayList<TotpMultiFactorInfo> y;

    public zzal(ArrayList<PhoneMultiFactorInfo> n, zzam u, String v, zzc w, zzaf x, ArrayList<TotpMultiFactorInfo> y) {
        this.n = n;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeTypedList(dest, 1, n, false);
        SafeParcelWriter.writeParcelable(dest, 2, u, flags, false);
        SafeParcelWriter.writeString(dest, 3, v, false);
        SafeParcelWriter.writeParcelable(dest, 4, w, flags, false);
        SafeParcelWriter.writeParcelable(dest, 5, x, flags, false);
        SafeParcelWriter.writeTypedList(dest, 6, y, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<zzal> CREATOR = new Parcelable.Creator<zzal>() {
        @Override
        public zzal createFromParcel(Parcel source) {
            int end = SafeParcelReader.validateObjectHeader(source);
            ArrayList<PhoneMultiFactorInfo> n = null;
            zzam u = null;
            String v = null;
            zzc w = null;
            zzaf x = null;
            ArrayList<TotpMultiFactorInfo> y = null;
            while (source.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(source);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        n = SafeParcelReader.createTypedList(source, header, PhoneMultiFactorInfo.CREATOR);
                        break;
                    case 2:
                        u = SafeParcelReader.createParcelable(source, header, zzam.CREATOR);
                        break;
                    case 3:
                        v = SafeParcelReader.createString(source, header);
                        break;
                    case 4:
                        w = SafeParcelReader.createParcelable(source, header, zzc.CREATOR);
                        break;
                    case 5:
                        x = SafeParcelReader.createParcelable(source, header, zzaf.CREATOR);
                        break;
                    case 6:
                        y = SafeParcelReader.createTypedList(source, header, TotpMultiFactorInfo.CREATOR);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(source, header);
                }
            }
            SafeParcelReader.ensureAtEnd(source, end);
            return new zzal(n, u, v, w, x, y);
        }

        @Override
        public zzal[] newArray(int size) {
            return new zzal[size];
        }
    };
}

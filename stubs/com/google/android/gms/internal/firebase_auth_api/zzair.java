// Stand-in for Firebase Auth's obfuscated zzair: the details of an enrolled TOTP factor (none are kept here).
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zzair extends AbstractSafeParcelable {

    public zzair() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
    }

    public static final Parcelable.Creator<zzair> CREATOR = new Parcelable.Creator<zzair>() {
        @Override
        public zzair createFromParcel(Parcel source) {
            int end = SafeParcelReader.validateObjectHeader(source);
            while (source.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(source, SafeParcelReader.readHeader(source));
            }
            SafeParcelReader.ensureAtEnd(source, end);
            return new zzair();
        }

        @Override
        public zzair[] newArray(int size) {
            return new zzair[size];
        }
    };
}

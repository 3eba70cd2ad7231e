// Stand-in for Firebase Auth's PhoneAuthProvider: only its ForceResendingToken type is used.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class PhoneAuthProvider {

    private PhoneAuthProvider() {
    }

    /** Token that lets a verification code be sent again; it carries no data. */
    public static class ForceResendingToken extends AbstractSafeParcelable {

        public ForceResendingToken() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
        }

        public static final Parcelable.Creator<ForceResendingToken> CREATOR = new Parcelable.Creator<ForceResendingToken>() {
            @Override
            public ForceResendingToken createFromParcel(Parcel source) {
                int end = SafeParcelReader.validateObjectHeader(source);
                while (source.dataPosition() < end) {
                    SafeParcelReader.skipUnknownField(source, SafeParcelReader.readHeader(source));
                }
                SafeParcelReader.ensureAtEnd(source, end);
                return new ForceResendingToken();
            }

            @Override
            public ForceResendingToken[] newArray(int size) {
                return new ForceResendingToken[size];
            }
        };
    }
}

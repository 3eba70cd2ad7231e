// Stand-in for Firebase Auth's FacebookAuthCredential: a Facebook access token.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class FacebookAuthCredential extends AuthCredential {

    public final String n;

    public FacebookAuthCredential(String n) {
        this.n = n;
    }

    @Override
    public String getProvider() {
        return "facebook.com";
    }

    @Override
    public String getSignInMethod() {
        return "facebook.com";
    }

    @Override
    FirebaseUser toLocalUser() {
        return localUser(getProvider(), n, null, null, null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, n, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<FacebookAuthCredential> CREATOR = new Parcelable.Creator<FacebookAuthCredential>() {
        @Override
        public FacebookAuthCredential createFromParcel(Parcel source) {
            int end = SafeParcelReader.validateObjectHeader(source);
            String n = null;
            while (source.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(source);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        n = SafeParcelReader.createString(source, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(source, header);
                }
            }
            SafeParcelReader.ensureAtEnd(source, end);
            return new FacebookAuthCredential(n);
        }

        @Override
        public FacebookAuthCredential[] newArray(int size) {
            return new FacebookAuthCredential[size];
        }
    };
}

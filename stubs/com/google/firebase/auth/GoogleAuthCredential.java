// Stand-in for Firebase Auth's GoogleAuthCredential: a Google ID token and/or access token.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class GoogleAuthCredential extends AuthCredential {

    public final String n;
    public final String u;

    public GoogleAuthCredential(String n, String u) {
        this.n = n;
        this.u = u;
    }

    @Override
    public String getProvider() {
        return "google.com";
    }

    @Override
    public String getSignInMethod() {
        return "google.com";
    }

    @Override
    FirebaseUser toLocalUser() {
        return userFromIdToken(getProvider(), n != null ? n : u);
    }

    public String getIdToken() {
        return n;
    }

    public String getAccessToken() {
        return u;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, n, false);
        SafeParcelWriter.writeString(dest, 2, u, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<GoogleAuthCredential> CREATOR = new Parcelable.Creator<GoogleAuthCredential>() {
        @Override
        public GoogleAuthCredential createFromParcel(Parcel source) {
            int end = SafeParcelReader.validateObjectHeader(source);
            String n = null;
            String u = null;
            while (source.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(source);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        n = SafeParcelReader.createString(source, header);
                        break;
                    case 2:
                        u = SafeParcelReader.createString(source, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(source, header);
                }
            }
            SafeParcelReader.ensureAtEnd(source, end);
            return new GoogleAuthCredential(n, u);
        }

        @Override
        public GoogleAuthCredential[] newArray(int size) {
            return new GoogleAuthCredential[size];
        }
    };
}

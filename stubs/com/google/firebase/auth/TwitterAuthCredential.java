// Stand-in for Firebase Auth's TwitterAuthCredential: a Twitter token and secret.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class TwitterAuthCredential extends AuthCredential {

    public final String n;
    public final String u;

    public TwitterAuthCredential(String n, String u) {
        this.n = n;
        this.u = u;
    }

    @Override
    public String getProvider() {
        return "twitter.com";
    }

    @Override
    public String getSignInMethod() {
        return "twitter.com";
    }

    @Override
    FirebaseUser toLocalUser() {
        return localUser(getProvider(), n, null, null, null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, n, false);
        SafeParcelWriter.writeString(dest, 2, u, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<TwitterAuthCredential> CREATOR = new Parcelable.Creator<TwitterAuthCredential>() {
        @Override
        public TwitterAuthCredential createFromParcel(Parcel source) {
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
            return new TwitterAuthCredential(n, u);
        }

        @Override
        public TwitterAuthCredential[] newArray(int size) {
            return new TwitterAuthCredential[size];
        }
    };
}

// Stand-in for Firebase Auth's PlayGamesAuthCredential: a Play Games server auth code.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class PlayGamesAuthCredential extends AuthCredential {

    public final String n;

    public PlayGamesAuthCredential(String n) {
        this.n = n;
    }

    @Override
    public String getProvider() {
        return "playgames.google.com";
    }

    @Override
    public String getSignInMethod() {
        return "playgames.google.com";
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

    public static final Parcelable.Creator<PlayGamesAuthCredential> CREATOR = new Parcelable.Creator<PlayGamesAuthCredential>() {
        @Override
        public PlayGamesAuthCredential createFromParcel(Parcel source) {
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
            return new PlayGamesAuthCredential(n);
        }

        @Override
        public PlayGamesAuthCredential[] newArray(int size) {
            return new PlayGamesAuthCredential[size];
        }
    };
}

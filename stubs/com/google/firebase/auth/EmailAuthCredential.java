// Stand-in for Firebase Auth's EmailAuthCredential: an email with a password or a sign-in link.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class EmailAuthCredential extends AuthCredential {

    public final String email;
    public final String password;
    public final String signInLink;
    public final String cachedState;
    public final boolean isForLinking;

    public EmailAuthCredential(String email, String password, String signInLink, String cachedState, boolean isForLinking) {
        this.email = email;
        this.password = password;
        this.signInLink = signInLink;
        this.cachedState = cachedState;
        this.isForLinking = isForLinking;
    }

    @Override
    public String getProvider() {
        return "password";
    }

    @Override
    public String getSignInMethod() {
        return "password";
    }

    @Override
    FirebaseUser toLocalUser() {
        return localUser(getProvider(), email, null, email, null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, email, false);
        SafeParcelWriter.writeString(dest, 2, password, false);
        SafeParcelWriter.writeString(dest, 3, signInLink, false);
        SafeParcelWriter.writeString(dest, 4, cachedState, false);
        SafeParcelWriter.writeBoolean(dest, 5, isForLinking);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<EmailAuthCredential> CREATOR = new Parcelable.Creator<EmailAuthCredential>() {
        @Override
        public EmailAuthCredential createFromParcel(Parcel source) {
            int end = SafeParcelReader.validateObjectHeader(source);
            String email = null;
            String password = null;
            String signInLink = null;
            String cachedState = null;
            boolean isForLinking = false;
            while (source.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(source);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        email = SafeParcelReader.createString(source, header);
                        break;
                    case 2:
                        password = SafeParcelReader.createString(source, header);
                        break;
                    case 3:
                        signInLink = SafeParcelReader.createString(source, header);
                        break;
                    case 4:
                        cachedState = SafeParcelReader.createString(source, header);
                        break;
                    case 5:
                        isForLinking = SafeParcelReader.readBoolean(source, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(source, header);
                }
            }
            SafeParcelReader.ensureAtEnd(source, end);
            return new EmailAuthCredential(email, password, signInLink, cachedState, isForLinking);
        }

        @Override
        public EmailAuthCredential[] newArray(int size) {
            return new EmailAuthCredential[size];
        }
    };
}

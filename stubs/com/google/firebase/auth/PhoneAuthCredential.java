// Stand-in for Firebase Auth's PhoneAuthCredential: a phone verification (session, code, number, proof).
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class PhoneAuthCredential extends AuthCredential {

    public final String sessionInfo;
    public final String smsCode;
    public final String phoneNumber;
    public final String temporaryProof;
    public final boolean autoCreate;

    public PhoneAuthCredential(String sessionInfo, String smsCode, String phoneNumber, String temporaryProof, boolean autoCreate) {
        this.sessionInfo = sessionInfo;
        this.smsCode = smsCode;
        this.phoneNumber = phoneNumber;
        this.temporaryProof = temporaryProof;
        this.autoCreate = autoCreate;
    }

    @Override
    public String getProvider() {
        return "phone";
    }

    @Override
    public String getSignInMethod() {
        return "phone";
    }

    @Override
    FirebaseUser toLocalUser() {
        return localUser(getProvider(), phoneNumber != null ? phoneNumber : sessionInfo + ":" + smsCode, null, null, null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, sessionInfo, false);
        SafeParcelWriter.writeString(dest, 2, smsCode, false);
        SafeParcelWriter.writeString(dest, 4, phoneNumber, false);
        SafeParcelWriter.writeString(dest, 6, temporaryProof, false);
        SafeParcelWriter.writeBoolean(dest, 5, autoCreate);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<PhoneAuthCredential> CREATOR = new Parcelable.Creator<PhoneAuthCredential>() {
        @Override
        public PhoneAuthCredential createFromParcel(Parcel source) {
            int end = SafeParcelReader.validateObjectHeader(source);
            String sessionInfo = null;
            String smsCode = null;
            String phoneNumber = null;
            String temporaryProof = null;
            boolean autoCreate = false;
            while (source.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(source);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        sessionInfo = SafeParcelReader.createString(source, header);
                        break;
                    case 2:
                        smsCode = SafeParcelReader.createString(source, header);
                        break;
                    case 4:
                        phoneNumber = SafeParcelReader.createString(source, header);
                        break;
                    case 6:
                        temporaryProof = SafeParcelReader.createString(source, header);
                        break;
                    case 5:
                        autoCreate = SafeParcelReader.readBoolean(source, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(source, header);
                }
            }
            SafeParcelReader.ensureAtEnd(source, end);
            return new PhoneAuthCredential(sessionInfo, smsCode, phoneNumber, temporaryProof, autoCreate);
        }

        @Override
        public PhoneAuthCredential[] newArray(int size) {
            return new PhoneAuthCredential[size];
        }
    };
}

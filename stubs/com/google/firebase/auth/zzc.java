// Stand-in for Firebase Auth's obfuscated zzc: a generic provider credential (provider id, tokens, secret, a prepared sign-in response).
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzait;

public class zzc extends AuthCredential {

    public final String n;
    public final String u;
    public final String v;
    public final zzait w;
    public final String x;
    public final String y;
    public final String z;

    public zzc(String n, String u, String v, zzait w, String x, String y, String z) {
        this.n = n;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String getProvider() {
        return n;
    }

    @Override
    public String getSignInMethod() {
        return n;
    }

    @Override
    FirebaseUser toLocalUser() {
        return userFromIdToken(n, u != null ? u : v);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, n, false);
        SafeParcelWriter.writeString(dest, 2, u, false);
        SafeParcelWriter.writeString(dest, 3, v, false);
        SafeParcelWriter.writeParcelable(dest, 4, w, flags, false);
        SafeParcelWriter.writeString(dest, 5, x, false);
        SafeParcelWriter.writeString(dest, 6, y, false);
        SafeParcelWriter.writeString(dest, 7, z, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<zzc> CREATOR = new Parcelable.Creator<zzc>() {
        @Override
        public zzc createFromParcel(Parcel source) {
            int end = SafeParcelReader.validateObjectHeader(source);
            String n = null;
            String u = null;
            String v = null;
            zzait w = null;
            String x = null;
            String y = null;
            String z = null;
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
                        v = SafeParcelReader.createString(source, header);
                        break;
                    case 4:
                        w = SafeParcelReader.createParcelable(source, header, zzait.CREATOR);
                        break;
                    case 5:
                        x = SafeParcelReader.createString(source, header);
                        break;
                    case 6:
                        y = SafeParcelReader.createString(source, header);
                        break;
                    case 7:
                        z = SafeParcelReader.createString(source, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(source, header);
                }
            }
            SafeParcelReader.ensureAtEnd(source, end);
            return new zzc(n, u, v, w, x, y, z);
        }

        @Override
        public zzc[] newArray(int size) {
            return new zzc[size];
        }
    };
}

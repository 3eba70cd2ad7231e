// Stand-in for Firebase Auth's obfuscated internal zzaf: a user's stored state (token, profiles, metadata, factors).
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzahn;
import com.google.firebase.auth.zzc;

import java.util.ArrayList;

public class zzaf extends AbstractSafeParcelable {

    public zzahn n;
    public zzab u;
    public String v;
    public String w;
    public ArrayList<zzab> x;
    public ArrayList<String> y;
    public String z;
    public Boolean A;
    public zzah B;
    public boolean C;
    public zzc D;
    public zzbj E;
    public ArrayList<com.google.firebase.auth.zzal> F;

    public zzaf() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 1, n, flags, false);
        SafeParcelWriter.writeParcelable(dest, 2, u, flags, false);
        SafeParcelWriter.writeString(dest, 3, v, false);
        SafeParcelWriter.writeString(dest, 4, w, false);
        SafeParcelWriter.writeTypedList(dest, 5, x, false);
        SafeParcelWriter.writeStringList(dest, 6, y, false);
        SafeParcelWriter.writeString(dest, 7, z, false);
        SafeParcelWriter.writeBooleanObject(dest, 8, A, false);
        SafeParcelWriter.writeParcelable(dest, 9, B, flags, false);
        SafeParcelWriter.writeBoolean(dest, 10, C);
        SafeParcelWriter.writeParcelable(dest, 11, D, flags, false);
        SafeParcelWriter.writeParcelable(dest, 12, E, flags, false);
        SafeParcelWriter.writeTypedList(dest, 13, F, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<zzaf> CREATOR = new Parcelable.Creator<zzaf>() {
        @Override
        public zzaf createFromParcel(Parcel source) {
            int end = SafeParcelReader.validateObjectHeader(source);
            zzahn n = null;
            zzab u = null;
            String v = null;
            String w = null;
            ArrayList<zzab> x = null;
            ArrayList<String> y = null;
            String z = null;
            Boolean A = null;
            zzah B = null;
            boolean C = false;
            zzc D = null;
            zzbj E = null;
            ArrayList<com.google.firebase.auth.zzal> F = null;
            while (source.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(source);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        n = SafeParcelReader.createParcelable(source, header, zzahn.CREATOR);
                        break;
                    case 2:
                        u = SafeParcelReader.createParcelable(source, header, zzab.CREATOR);
                        break;
                    case 3:
                        v = SafeParcelReader.createString(source, header);
                        break;
                    case 4:
                        w = SafeParcelReader.createString(source, header);
                        break;
                    case 5:
                        x = SafeParcelReader.createTypedList(source, header, zzab.CREATOR);
                        break;
                    case 6:
                        y = SafeParcelReader.createStringList(source, header);
                        break;
                    case 7:
                        z = SafeParcelReader.createString(source, header);
                        break;
                    case 8:
                        A = SafeParcelReader.readBooleanObject(source, header);
                        break;
                    case 9:
                        B = SafeParcelReader.createParcelable(source, header, zzah.CREATOR);
                        break;
                    case 10:
                        C = SafeParcelReader.readBoolean(source, header);
                        break;
                    case 11:
                        D = SafeParcelReader.createParcelable(source, header, zzc.CREATOR);
                        break;
                    case 12:
                        E = SafeParcelReader.createParcelable(source, header, zzbj.CREATOR);
                        break;
                    case 13:
                        F = SafeParcelReader.createTypedList(source, header, com.google.firebase.auth.zzal.CREATOR);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(source, header);
                }
            }
            SafeParcelReader.ensureAtEnd(source, end);
            zzaf result = new zzaf();
            result.n = n;
            result.u = u;
            result.v = v;
            result.w = w;
            result.x = x;
            result.y = y;
            result.z = z;
            result.A = A;
            result.B = B;
            result.C = C;
            result.D = D;
            result.E = E;
            result.F = F;
            return result;
        }

        @Override
        public zzaf[] newArray(int size) {
            return new zzaf[size];
        }
    };
}

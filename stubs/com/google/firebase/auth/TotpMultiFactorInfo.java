// Stand-in for Firebase Auth's TotpMultiFactorInfo: an enrolled TOTP second factor.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzair;

public class TotpMultiFactorInfo extends MultiFactorInfo {

    public final String uid;
    public final String displayName;
    public final long enrollmentTimestamp;
    public final zzair totpInfo;

    public TotpMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp, zzair totpInfo) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
        this.totpInfo = totpInfo;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public long getEnrollmentTimestamp() {
        return enrollmentTimestamp;
    }

    @Override
    public String getFactorId() {
        return "totp";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, uid, false);
        SafeParcelWriter.writeString(dest, 2, displayName, false);
        SafeParcelWriter.writeLong(dest, 3, enrollmentTimestamp);
        SafeParcelWriter.writeParcelable(dest, 4, totpInfo, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<TotpMultiFactorInfo> CREATOR = new Parcelable.Creator<TotpMultiFactorInfo>() {
        @Override
        public TotpMultiFactorInfo createFromParcel(Parcel source) {
            int end = SafeParcelReader.validateObjectHeader(source);
            String uid = null;
            String displayName = null;
            long enrollmentTimestamp = 0L;
            zzair totpInfo = null;
            while (source.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(source);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        uid = SafeParcelReader.createString(source, header);
                        break;
                    case 2:
                        displayName = SafeParcelReader.createString(source, header);
                        break;
                    case 3:
                        enrollmentTimestamp = SafeParcelReader.readLong(source, header);
                        break;
                    case 4:
                        totpInfo = SafeParcelReader.createParcelable(source, header, zzair.CREATOR);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(source, header);
                }
            }
            SafeParcelReader.ensureAtEnd(source, end);
            return new TotpMultiFactorInfo(uid, displayName, enrollmentTimestamp, totpInfo);
        }

        @Override
        public TotpMultiFactorInfo[] newArray(int size) {
            return new TotpMultiFactorInfo[size];
        }
    };
}

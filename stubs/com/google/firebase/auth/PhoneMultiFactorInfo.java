// Stand-in for Firebase Auth's PhoneMultiFactorInfo: an enrolled phone second factor.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class PhoneMultiFactorInfo extends MultiFactorInfo {

    public final String uid;
    public final String displayName;
    public final long enrollmentTimestamp;
    public final String phoneNumber;

    public PhoneMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp, String phoneNumber) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
        this.phoneNumber = phoneNumber;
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
        return "phone";
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, uid, false);
        SafeParcelWriter.writeString(dest, 2, displayName, false);
        SafeParcelWriter.writeLong(dest, 3, enrollmentTimestamp);
        SafeParcelWriter.writeString(dest, 4, phoneNumber, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<PhoneMultiFactorInfo> CREATOR = new Parcelable.Creator<PhoneMultiFactorInfo>() {
        @Override
        public PhoneMultiFactorInfo createFromParcel(Parcel source) {
            int end = SafeParcelReader.validateObjectHeader(source);
            String uid = null;
            String displayName = null;
            long enrollmentTimestamp = 0L;
            String phoneNumber = null;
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
                        phoneNumber = SafeParcelReader.createString(source, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(source, header);
                }
            }
            SafeParcelReader.ensureAtEnd(source, end);
            return new PhoneMultiFactorInfo(uid, displayName, enrollmentTimestamp, phoneNumber);
        }

        @Override
        public PhoneMultiFactorInfo[] newArray(int size) {
            return new PhoneMultiFactorInfo[size];
        }
    };
}

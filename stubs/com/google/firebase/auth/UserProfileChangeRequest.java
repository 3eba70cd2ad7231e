// Stand-in for Firebase Auth's UserProfileChangeRequest: a new display name and/or photo for the user.
package com.google.firebase.auth;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class UserProfileChangeRequest extends AbstractSafeParcelable {

    /** Display name. */
    public String n;
    /** Photo url as text. */
    public String u;
    /** Whether the display name is removed. */
    public boolean v;
    /** Whether the photo is removed. */
    public boolean w;
    /** Photo url. */
    public Uri x;

    /**
     * This public no-argument constructor leaves every field null or false, and callers fill the
     * public fields directly. The Firebase Auth class offers no such constructor: a request is
     * built through UserProfileChangeRequest.Builder, whose setDisplayName and setPhotoUri set the
     * values that the getters return.
     */
    public UserProfileChangeRequest() {
    }

    public String getDisplayName() {
        return n;
    }

    public Uri getPhotoUri() {
        return x;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 2, n, false);
        SafeParcelWriter.writeString(dest, 3, u, false);
        SafeParcelWriter.writeBoolean(dest, 4, v);
        SafeParcelWriter.writeBoolean(dest, 5, w);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<UserProfileChangeRequest> CREATOR = new Parcelable.Creator<UserProfileChangeRequest>() {
        @Override
        public UserProfileChangeRequest createFromParcel(Parcel source) {
            int end = SafeParcelReader.validateObjectHeader(source);
            UserProfileChangeRequest request = new UserProfileChangeRequest();
            while (source.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(source);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 2:
                        request.n = SafeParcelReader.createString(source, header);
                        break;
                    case 3:
                        request.u = SafeParcelReader.createString(source, header);
                        break;
                    case 4:
                        request.v = SafeParcelReader.readBoolean(source, header);
                        break;
                    case 5:
                        request.w = SafeParcelReader.readBoolean(source, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(source, header);
                }
            }
            SafeParcelReader.ensureAtEnd(source, end);
            request.x = TextUtils.isEmpty(request.u) ? null : Uri.parse(request.u);
            return request;
        }

        @Override
        public UserProfileChangeRequest[] newArray(int size) {
            return new UserProfileChangeRequest[size];
        }
    };
}

// Stand-in for Firebase Auth's ActionCodeSettings: where an email action link leads.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class ActionCodeSettings extends AbstractSafeParcelable {

    public final String url;
    public final String iOSBundle;
    public final String androidPackageName;
    public final String androidMinimumVersion;
    public final boolean androidInstallApp;
    public final String iOSAppStoreId;
    public final boolean handleCodeInApp;
    public final String locale;
    public final int requestType;
    public final String dynamicLinkDomain;
    public final String linkDomain;

    public ActionCodeSettings(String url, String iOSBundle, String androidPackageName, String androidMinimumVersion, boolean androidInstallApp, String iOSAppStoreId, boolean handleCodeInApp, String locale, int requestType, String dynamicLinkDomain, String linkDomain) {
        this.url = url;
        this.iOSBundle = iOSBundle;
        this.androidPackageName = androidPackageName;
        this.androidMinimumVersion = androidMinimumVersion;
        this.androidInstallApp = androidInstallApp;
        this.iOSAppStoreId = iOSAppStoreId;
        this.handleCodeInApp = handleCodeInApp;
        this.locale = locale;
        this.requestType = requestType;
        this.dynamicLinkDomain = dynamicLinkDomain;
        this.linkDomain = linkDomain;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, url, false);
        SafeParcelWriter.writeString(dest, 2, iOSBundle, false);
        SafeParcelWriter.writeString(dest, 3, androidPackageName, false);
        SafeParcelWriter.writeString(dest, 4, androidMinimumVersion, false);
        SafeParcelWriter.writeBoolean(dest, 5, androidInstallApp);
        SafeParcelWriter.writeString(dest, 6, iOSAppStoreId, false);
        SafeParcelWriter.writeBoolean(dest, 7, handleCodeInApp);
        SafeParcelWriter.writeString(dest, 8, locale, false);
        SafeParcelWriter.writeInt(dest, 9, requestType);
        SafeParcelWriter.writeString(dest, 10, dynamicLinkDomain, false);
        SafeParcelWriter.writeString(dest, 11, linkDomain, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<ActionCodeSettings> CREATOR = new Parcelable.Creator<ActionCodeSettings>() {
        @Override
        public ActionCodeSettings createFromParcel(Parcel source) {
            int end = SafeParcelReader.validateObjectHeader(source);
            String url = null;
            String iOSBundle = null;
            String androidPackageName = null;
            String androidMinimumVersion = null;
            boolean androidInstallApp = false;
            String iOSAppStoreId = null;
            boolean handleCodeInApp = false;
            String locale = null;
            int requestType = 0;
            String dynamicLinkDomain = null;
            String linkDomain = null;
            while (source.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(source);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        url = SafeParcelReader.createString(source, header);
                        break;
                    case 2:
                        iOSBundle = SafeParcelReader.createString(source, header);
                        break;
                    case 3:
                        androidPackageName = SafeParcelReader.createString(source, header);
                        break;
                    case 4:
                        androidMinimumVersion = SafeParcelReader.createString(source, header);
                        break;
                    case 5:
                        androidInstallApp = SafeParcelReader.readBoolean(source, header);
                        break;
                    case 6:
                        iOSAppStoreId = SafeParcelReader.createString(source, header);
                        break;
                    case 7:
                        handleCodeInApp = SafeParcelReader.readBoolean(source, header);
                        break;
                    case 8:
                        locale = SafeParcelReader.createString(source, header);
                        break;
                    case 9:
                        requestType = SafeParcelReader.readInt(source, header);
                        break;
                    case 10:
                        dynamicLinkDomain = SafeParcelReader.createString(source, header);
                        break;
                    case 11:
                        linkDomain = SafeParcelReader.createString(source, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(source, header);
                }
            }
            SafeParcelReader.ensureAtEnd(source, end);
            return new ActionCodeSettings(url, iOSBundle, androidPackageName, androidMinimumVersion, androidInstallApp, iOSAppStoreId, handleCodeInApp, locale, requestType, dynamicLinkDomain, linkDomain);
        }

        @Override
        public ActionCodeSettings[] newArray(int size) {
            return new ActionCodeSettings[size];
        }
    };
}

// Stand-in for Tencent MMKV's ParcelableMMKV: carries a store's id (and the descriptors and key given with it) across a Parcel.
package com.tencent.mmkv;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.io.IOException;

public final class ParcelableMMKV implements Parcelable {

    private final String mmapID;
    private final int ashmemFD;
    private final int ashmemMetaFD;
    private final String cryptKey;

    public ParcelableMMKV(String mmapID, int ashmemFD, int ashmemMetaFD, String cryptKey) {
        this.mmapID = mmapID;
        this.ashmemFD = ashmemFD;
        this.ashmemMetaFD = ashmemMetaFD;
        this.cryptKey = cryptKey;
    }

    /** The store this parcel names; the stand-in's stores live in the app's own files, so the id is enough. */
    public MMKV toMMKV() {
        return mmapID == null ? null : MMKV.mmkvWithID(mmapID);
    }

    @Override
    public int describeContents() {
        return CONTENTS_FILE_DESCRIPTOR;
    }

    /** Same layout the creators read: id, two descriptors, key. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mmapID);
        writeDescriptor(dest, ashmemFD);
        writeDescriptor(dest, ashmemMetaFD);
        dest.writeString(cryptKey);
    }

    private static void writeDescriptor(Parcel dest, int fd) {
        try {
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.fromFd(fd);
            descriptor.writeToParcel(dest, PARCELABLE_WRITE_RETURN_VALUE);
        } catch (IOException e) {
            throw new IllegalStateException("fail to write descriptor " + fd, e);
        }
    }

    public static final Parcelable.Creator<ParcelableMMKV> CREATOR = new Parcelable.Creator<ParcelableMMKV>() {
        @Override
        public ParcelableMMKV createFromParcel(Parcel source) {
            String id = source.readString();
            ParcelFileDescriptor fd = ParcelFileDescriptor.CREATOR.createFromParcel(source);
            ParcelFileDescriptor metaFd = ParcelFileDescriptor.CREATOR.createFromParcel(source);
            String key = source.readString();
            if (fd == null || metaFd == null) {
                return null;
            }
            return new ParcelableMMKV(id, fd.detachFd(), metaFd.detachFd(), key);
        }

        @Override
        public ParcelableMMKV[] newArray(int size) {
            return new ParcelableMMKV[size];
        }
    };
}

// Stands in for the Facebook SDK's Open Graph share model ShareOpenGraphObject (dropped from the served SDK 16).
package com.facebook.share.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class ShareOpenGraphObject(parcel: Parcel) : Parcelable {
    private val values: Bundle = parcel.readBundle(ShareOpenGraphObject::class.java.classLoader) ?: Bundle()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(values)
    }

    /** The names of the object's values. */
    fun keySet(): Set<String> = values.keySet()

    /** The value named [key], or null. */
    @Suppress("DEPRECATION")
    fun get(key: String): Any? = values.get(key)
}

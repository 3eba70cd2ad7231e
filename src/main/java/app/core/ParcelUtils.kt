package app.core

import android.os.Bundle
import android.os.Parcelable

/** Typed reads of parcelables from bundles, on every API level. */
object ParcelUtils {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : Parcelable> getParcelableArrayListCompat(bundle: Bundle, key: String, clazz: Class<T>): ArrayList<T>? =
        AppUtils.getParcelableArrayListCompat(bundle, key, clazz) as ArrayList<T>?
}

package app.core

import android.os.Bundle
import androidx.annotation.RequiresApi

/** Bundle's typed getters, which check the stored value's class; the app calls them from API 34 on. */
@RequiresApi(34)
object BundleApi34 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun getParcelable(src: Bundle, key: String, clazz: Class<*>): Any? =
        src.getParcelable(key, clazz as Class<Any>)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun getParcelableArrayList(src: Bundle, key: String, clazz: Class<*>): ArrayList<*>? =
        src.getParcelableArrayList(key, clazz as Class<Any>)
}

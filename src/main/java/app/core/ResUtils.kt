package app.core

import androidx.annotation.DimenRes
import androidx.annotation.StringRes

/** Resources of the application context. */
object ResUtils {
    /** The dimension [id] in pixels. */
    @JvmStatic
    fun getDimension(@DimenRes id: Int): Float = Analytics.application().resources.getDimension(id)

    @JvmStatic
    fun getStringById(@StringRes id: Int): String = Analytics.application().getString(id)
}

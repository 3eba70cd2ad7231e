package app.core

import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import com.renrafen.lib.config.GlobalConfig

/** Resources of the application context. */
object ResUtils {
    /** The dimension [id] in pixels. */
    @JvmStatic
    fun getDimension(@DimenRes id: Int): Float = GlobalConfig.getInstance().globalContext.resources.getDimension(id)

    @JvmStatic
    fun getStringById(@StringRes id: Int): String = GlobalConfig.getInstance().globalContext.getString(id)
}

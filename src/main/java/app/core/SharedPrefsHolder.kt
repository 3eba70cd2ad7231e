package app.core

import android.content.Context
import com.renrafen.lib.config.GlobalConfig

/** The app context through which the ad code reads and writes its preference files. */
class SharedPrefsHolder private constructor() {
    val context: Context get() = GlobalConfig.getInstance().getGlobalContext()

    companion object {
        @JvmField
        val INSTANCE: SharedPrefsHolder = SharedPrefsHolder()

        val instance: SharedPrefsHolder get() = INSTANCE
    }
}

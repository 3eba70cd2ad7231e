package app.core

import com.renrafen.lib.config.GlobalConfig

/** Whether this is a debug build, for the ad pool's on-screen load notes. */
object DebugHelper {
    @JvmStatic
    fun isDebug(): Boolean = GlobalConfig.getInstance().isDebug
}

package app.core

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.renrafen.lib.config.GlobalConfig
import java.io.File

/** The name of this process, found once and cached, and the remote config the ad SDKs read. */
object ProcessUtils {
    /** The cached process name; null until someone has looked it up. */
    @JvmStatic
    @Volatile
    var currentProcessName: String? = null

    /**
     * This process's name: the cached one, else from the system (API 28+), /proc/self/cmdline or
     * the running app processes; null when none of them tells.
     */
    @JvmStatic
    fun getMyProcessName(): String? {
        currentProcessName?.let { return it }
        var name: String? = if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else null
        if (name.isNullOrEmpty()) {
            name = try {
                File("/proc/self/cmdline").readText().trim { it <= ' ' || it == '\u0000' }
            } catch (e: Exception) {
                null
            }
        }
        if (name.isNullOrEmpty()) {
            name = try {
                val manager = GlobalConfig.getInstance().globalContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                manager?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
            } catch (e: Exception) {
                null
            }
        }
        if (!name.isNullOrEmpty()) currentProcessName = name
        return name
    }

    @JvmStatic
    fun ensureInit() {
        RemoteConfigManager.getInstance()
    }

    @JvmStatic
    fun getConfig(): RemoteConfigManager = RemoteConfigManager.getInstance()
}

package app.core

import android.os.Build
import android.widget.Toast
import com.renrafen.lib.config.GlobalConfig

/** Whether the platform has what the lock-type report reads (KeyguardManager.isDeviceSecure). */
object BuildVersion {
    @JvmStatic
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}

/** The push token the messaging service gave this device, once it came. */
object NetworkConstants {
    @JvmField
    var token: String = ""
}

/** Short toasts of the app's strings. */
object AppToast {
    /** Shows the string [resId], formatted with [args], for a short time. */
    @JvmStatic
    fun show(resId: Int, vararg args: Any?) {
        val context = GlobalConfig.getInstance().globalContext
        Toast.makeText(context, context.getString(resId, *args), Toast.LENGTH_SHORT).show()
    }
}

/** Something that holds threads or connections and can let them go. */
interface Shutdownable {
    fun shutdown()
}

/** A loader that loads a Uri's data through [delegate]; [kind] tells the variants apart. */
class UriLoader(@JvmField val delegate: ModelDataLoader, @JvmField val kind: Int) : ModelDataLoader

/** A loader that opens a Uri's data as a file descriptor through [delegate]. */
class UriFileDescriptorLoader(@JvmField val delegate: ModelDataLoader, @JvmField val kind: Int) : ModelDataLoader

/** A loader that loads nothing, for models nothing can load; [kind] tells the variants apart. */
class EmptyModelLoader(@JvmField val kind: Int) : ModelDataLoader

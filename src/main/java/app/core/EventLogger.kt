package app.core

import android.os.Bundle
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.StatisticalManager
import java.io.IOException

/**
 * A logger that drops every line unless an implementer overrides it; its companion sends the
 * app's analytics events under the names callers use.
 */
interface EventLogger {
    fun isEnabled(): Boolean = false
    /** Whether the logger is recording now; false for one that drops every line. */
    fun isActive(): Boolean = false
    fun getName(): String? = null
    fun traceMessage(message: String?) {}
    fun traceTwoArgs(arg: Any?, extra: Any?, format: String?) {}
    fun debug(format: String?, vararg args: Any?) {}
    fun debugOneArg(value: Int?) {}
    fun info(vararg args: Any?) {}
    fun infoMessage(message: String?) {}
    fun warnOneArg(arg: Any?, format: String?) {}
    fun warnTwoArgs(arg: Any?, extra: Any?, format: String?) {}
    fun warnWithException(message: String?, e: Exception?) {}
    fun error(format: String?, vararg args: Any?) {}
    fun errorOneArg(arg: Any?, format: String?) {}
    fun errorWithException(e: IOException?) {}

    companion object {
        fun log(message: String?) = CallbackRegistry.listenerHub.debug(message)

        /** Sends [name] with [bundle] to the statistics platforms in the bit mask [platforms]. */
        fun log(platforms: Int, name: String, bundle: Bundle?) {
            val context = GlobalConfig.getInstance().getGlobalContext()
            StatisticalManager.getInstance().sendEvent(context, platforms, false, name, bundle ?: Bundle())
        }

        /** Sends the event [name] without values; [receiver] only stands for the caller's tracker. */
        fun logEvent(receiver: Any?, name: String) = Analytics.tracker().logEvent(name)
        fun log(receiver: Any?, name: String) = logEvent(receiver, name)

        /** A news popup closed, by [how] (e.g. "back"), opened from [from]. */
        fun logDismiss(from: String, how: String) =
            Analytics.tracker().logEvent("news_popup_close", "from" to from, "type" to how)
    }
}

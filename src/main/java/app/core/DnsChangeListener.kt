package app.core

import com.renrafen.lib.net.NetManager

/**
 * Follows the remote "key_custom_dns" switch: on each config update the network layer is told
 * whether to use the custom DNS. All instances are equal, so it is registered once.
 */
class DnsChangeListener {
    fun onConfigUpdated() {
        val value = HashCombiner.getRemoteConfigValue("getInstance(...)", "key_custom_dns")
        if (value.status == 0) return
        try {
            NetManager.useCustomDns(value.getValue())
        } catch (e: Exception) {
            HashCombiner.reportError(e)
        }
    }

    override fun equals(other: Any?): Boolean = other is DnsChangeListener

    override fun hashCode(): Int = DnsChangeListener::class.java.hashCode()
}

/*
 * Builds an ordered map of network facts for a coroutine caller: is_vpn from the active network's
 * capabilities, then p_n, p_w and p_h from DeviceMetrics. invoke only delegates to collect, so
 * both entry points return the same map.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * 网络信息收集器 —— 收集 VPN 状态以及 p_n、p_w、p_h 三项设备指标。
 */
internal class NetworkInfoCollector(
    private val context: Context
) : suspend (CoroutineScope) -> Map<String, String> {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(context: Context, completion: Continuation<*>?) : this(context)

    override suspend fun invoke(scope: CoroutineScope) = collect()

    /**
     * 启动网络数据收集并返回键值对映射。
     */
    suspend fun collect(): Map<String, String> {
        // linkedMapOf keeps insertion order, so the keys come out as is_vpn, p_n, p_w, p_h.
        val map = linkedMapOf<String, String>()
        // 探测 VPN 状态
        var isVpn = "false"
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetwork
            val capabilities = cm.getNetworkCapabilities(network)
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    isVpn = "true"
                }
            } else {
                // Null capabilities, as with no active network, yield "no_net"; any exception
                // yields "false".
                isVpn = "no_net"
            }
        } catch (e: Exception) {
            // 获取失败时视为非 VPN
            isVpn = "false"
        }
        map["is_vpn"] = isVpn
        map["p_n"] = DeviceMetrics.getPostfixedPixelMetrics(context, DeviceMetrics.nameKeys)
        map["p_w"] = DeviceMetrics.getPostfixedPixelMetrics(context, DeviceMetrics.widthKeys)
        map["p_h"] = DeviceMetrics.getPostfixedPixelMetrics(context, DeviceMetrics.heightKeys)
        return map
    }
}

/*
 * 网络状态跟踪：a() 从 connectivityManager 返回当前网络状态，d() 注册默认网络回调，e() 注销同一个回调。注册和注销时的
 * IllegalArgumentException 与 SecurityException 都会被记录，不会抛给调用方。
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import app.core.WorkLog as FutureResult
import app.core.NetworkCallbackRegistration as NetworkExtensionsKt

/**
 * 网络状态检测
 */
class NetworkStateTracker(context: Context, taskExecutor: AnalyticsEventTracker) :
    Sm(context, taskExecutor) {
    val connectivityManager: ConnectivityManager =
        b.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * One callback instance is kept so that e() unregisters exactly the object d() registered.
     */
    val networkCallback = y50(this, 1)

    override fun a(): Any {
        return getNetworkState(connectivityManager)
    }

    override fun d() {
        try {
            // The returned instance is not used here.
            FutureResult.instance()
            NetworkExtensionsKt.registerDefaultNetworkCallback(
                connectivityManager,
                networkCallback
            )
        } catch (e: IllegalArgumentException) {
            FutureResult.instance().error(
                TAG,
                "Received exception while registering network callback",
                e
            )
        } catch (e: SecurityException) {
            FutureResult.instance().error(
                TAG,
                "Received exception while registering network callback",
                e
            )
        }
    }

    override fun e() {
        try {
            FutureResult.instance()
            ConnectivityManagerKt.unregisterCallback(connectivityManager, networkCallback)
        } catch (e: IllegalArgumentException) {
            FutureResult.instance().error(
                TAG,
                "Received exception while unregistering network callback",
                e
            )
        } catch (e: SecurityException) {
            FutureResult.instance().error(
                TAG,
                "Received exception while unregistering network callback",
                e
            )
        }
    }
}

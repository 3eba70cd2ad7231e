package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.sync.Mutex

/** Network state, a few system sizes, locks and small compiled-form helpers. */
object AppUtils4 {
    /** The lock that keeps the bid count of one request the same for all its events. */
    @JvmField
    val mediaFileFactory = Any()

    /** A new unlocked coroutine mutex. */
    @JvmStatic
    fun createDefaultFlag(): Mutex = Mutex()

    @JvmStatic
    fun <T : Any> getJavaClass(kClass: KClass<T>): Class<T> = kClass.java

    /** The Java class of [kClass], as a cache keyed by class takes it. */
    @Suppress("FunctionName")
    @JvmStatic
    fun IntCompanionObject(kClass: KClass<*>): Class<*> = kClass.java

    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) =
        EcpmUtil.handleCoroutineException(context, exception)

    @JvmStatic
    fun getAdPlatformName(platformId: Int): String = EcpmUtil.getAdPlatformName(platformId)

    @JvmStatic
    fun adTypeName(adTypeId: Int): String = AdTypeUtil.getTypeName(adTypeId)

    @JvmStatic
    fun getNetworkType(context: Context): String = EcpmUtil.getNetworkType(context)

    /**
     * Whether the device is online, asked two ways: [way] 1 by the active network's connected
     * state, [way] 2 by whether the active network has validated internet access.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context, way: Int): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        return try {
            if (way == 1) {
                @Suppress("DEPRECATION")
                manager.activeNetworkInfo?.isConnected == true
            } else {
                val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
        } catch (e: SecurityException) {
            false
        }
    }

    /** The height of the system navigation bar in pixels, 0 if there's none. */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

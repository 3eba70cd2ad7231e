/*
 * Serves as a reflection proxy handler in three modes, fixed by the constructor used. In the two
 * billing modes it waits for a purchase-history or SKU-details response and turns each returned
 * object into JSON through a reflective method that BillingClientWrapper supplies. It files each
 * entry by productId in the wrapper's shared collections, then runs the caller's callback. In the
 * API mode it answers calls on a service interface: each interface method is parsed once into a
 * cached service method, and every call becomes an ApiCall passed through that method's adapter.
 * Failures in the billing modes go to CrashShieldGuard instead of to the caller.
 */
package app.core

import android.content.Context
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject
import app.core.ReflectiveCalls as RoomCoroutines

class BillingResponseHandler : InvocationHandler {
    private val kind: Int  // 0=PurchaseHistory, 1=SkuDetails, 2=API service proxy
    /**
     * For kind 2 the owner is an ApiClient and callback holds a PlatformSupport. For kinds 0 and 1
     * the owner is a BillingClientWrapper and callback is run once a whole response list has been
     * handled.
     */
    private val owner: Any?
    private val callback: Any?

    constructor(owner: ApiClient) {
        kind = 2
        this.owner = owner
        // The platform object is captured at construction and is used only to detect and run
        // default interface methods.
        callback = PlatformSupport.current
    }

    /**
     * The callback's static type picks the mode: this overload gives kind 0, and the Runnable
     * overload gives kind 1. Each handler later casts callback back to that same type.
     */
    constructor(owner: BillingClientWrapper, runnable: PurchaseHistoryCallback) {
        kind = 0
        this.owner = owner
        callback = runnable
    }

    constructor(owner: BillingClientWrapper, runnable: Runnable) {
        kind = 1
        this.owner = owner
        callback = runnable
    }

    /**
     * A proxy call dispatches on kind alone. The two billing modes always return null to the
     * proxy, while the API mode returns whatever the chosen path produces.
     */
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {

        return when (kind) {
            0 -> {
                // When CrashShieldGuard reports this handler as shielded, the call is dropped and
                // null is returned.
                if (!CrashShieldGuard.isShielded(this)) {
                    try {
                        // Calls to any other interface method are ignored. The second argument
                        // must be the list; with fewer than two arguments get(1) throws, and the
                        // exception is reported at the catch below.
                        if (method.name == "onPurchaseHistoryResponse") {
                            val result = args?.get(1)
                            if (result != null && result is List<*>) {
                                handlePurchaseHistory(result)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashShieldGuard.handleException(this, e)
                    }
                }
                // Null is returned even for methods the proxy interface may declare with a return
                // value.
                null
            }
            1 -> {
                if (!CrashShieldGuard.isShielded(this)) {
                    try {
                        if (method.name == "onSkuDetailsResponse") {
                            val result = args?.get(1)
                            if (result != null && result is List<*>) {
                                handleSkuDetails(result)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashShieldGuard.handleException(this, e)
                    }
                }
                null
            }
            else -> {
                val c = callback as PlatformSupport
                val ob: Any?
                if (method.getDeclaringClass() == Any::class.java) {
                    // Methods of Any, such as equals, hashCode and toString, run on the handler
                    // itself, so two proxies compare by their handlers. A null argument array
                    // becomes an empty one.
                    ob = method.invoke(this, *args ?: emptyArray())
                } else if (c.isDefaultMethod(method)) {
                    // Default interface methods keep their own body and never reach the
                    // service-method cache.
                    ob = c.invokeDefault(method, proxy, args)
                } else {
                    val client = owner as ApiClient
                    // The first lookup runs without the lock, so after warm-up a call takes no
                    // lock.
                    var m = client.methodCache.get(method)
                    if (m == null) {
                        // Double-checked creation of the cached service method
                        synchronized(client.methodCache) {
                            // The cache is read again under the lock because another thread may
                            // have parsed the same Method between the first lookup and entering
                            // the block. This keeps parsing to at most one time per Method among
                            // callers of this path.
                            m = client.methodCache.get(method)
                            if (m == null) {
                                m = ApiMethodParser(client, method).parse()
                                client.methodCache.put(method, m!!)
                            }
                        }
                    }
                    // Every call builds a fresh ApiCall from the cached method and this call's
                    // arguments; the adapter's result is what the proxy returns.
                    ob = ApiCall(m!!, args).let { m!!.adapter.adapt(it) }
                }
                ob
            }
        }

    }

    fun handlePurchaseHistory(purchaseHistoryObjectList: List<*>) {
        // This cast runs before the shield check, which holds because kinds 0 and 1 are always
        // built with a BillingClientWrapper owner.
        val wrapper = owner as BillingClientWrapper
        if (CrashShieldGuard.isShielded(this)) return
        try {
            for (item in purchaseHistoryObjectList) {
                try {
                    val cls1 = BillingClientWrapper::class.java
                    var handled: Class<*>? = null
                    // Each wrapper property is read under its own guard. A failed read leaves the
                    // local null, and the null is then passed to invokeSafely.
                    if (!CrashShieldGuard.isShielded(cls1)) {
                        try {
                            handled = wrapper.purchaseHistoryClass
                        } catch (e: Throwable) {
                            val cls2 = BillingClientWrapper::class.java
                            CrashShieldGuard.handleException(cls2, e)
                        }
                    }

                    val getJsonMethod = BillingClientWrapper::class.java
                    var method: Method? = null
                    if (!CrashShieldGuard.isShielded(getJsonMethod)) {
                        try {
                            method = wrapper.purchaseHistoryJsonMethod
                        } catch (e: Throwable) {
                            val cls3 = BillingClientWrapper::class.java
                            CrashShieldGuard.handleException(cls3, e)
                        }
                    }

                    // Any result that is not a String, including null, makes the item be skipped
                    // without a trace.
                    val jsonResult = RoomCoroutines.invokeSafely(handled, method, item) as? String
                    if (jsonResult != null) {
                        val jsonObject = JSONObject(jsonResult)
                        var context: Context? = null
                        val cls4 = BillingClientWrapper::class.java
                        if (!CrashShieldGuard.isShielded(cls4)) {
                            try {
                                context = wrapper.context
                            } catch (e: Throwable) {
                                val cls5 = BillingClientWrapper::class.java
                                CrashShieldGuard.handleException(cls5, e)
                            }
                        }

                        // If the context could not be read, the !! throws here; the per-item catch
                        // then skips only this entry. Example: {"productId":"p1"} is stored as
                        // {"productId":"p1","packageName":<app package>}.
                        jsonObject.put("packageName", context!!.packageName)
                        if (jsonObject.has("productId")) {
                            val productId = jsonObject.getString("productId")
                            val cls6 = BillingClientWrapper::class.java
                            var productSet: CopyOnWriteArraySet<String>? = null
                            if (!CrashShieldGuard.isShielded(cls6)) {
                                try {
                                    productSet = wrapper.purchaseSkuSet
                                } catch (e: Throwable) {
                                    val cls7 = BillingClientWrapper::class.java
                                    CrashShieldGuard.handleException(cls7, e)
                                }
                            }

                            // The set removes duplicate ids, and a later entry with the same
                            // productId replaces the earlier JSON in purchaseDetailsMap. Entries
                            // without productId are parsed and then dropped.
                            productSet!!.add(productId)
                            BillingClientWrapper.purchaseDetailsMap.put(productId, jsonObject)
                        }
                    }

                } catch (e: Exception) {
                    // skip entries that cannot be read
                }

            }

            (this.callback as PurchaseHistoryCallback).run()
        } catch (e: Throwable) {
            // This catch is reached by Throwables that the per-item Exception catch lets through,
            // such as Errors, and by failures of the callback. In the first case the callback is
            // not run; an empty list still runs it.
            CrashShieldGuard.handleException(this, e)
        }
    }

    /**
     * Mirrors handlePurchaseHistory, except that no packageName is added and entries go to the
     * static skuDetailsMap; the final callback is a plain Runnable.
     */
    fun handleSkuDetails(skuDetailsObjectList: List<*>) {
        val wrapper = owner as BillingClientWrapper
        if (CrashShieldGuard.isShielded(this)) return
        try {
            for (item in skuDetailsObjectList) {
                try {
                    val cls1 = BillingClientWrapper::class.java
                    var handled: Class<*>? = null
                    if (!CrashShieldGuard.isShielded(cls1)) {
                        try {
                            handled = wrapper.skuDetailsClass
                        } catch (e: Throwable) {
                            val cls2 = BillingClientWrapper::class.java
                            CrashShieldGuard.handleException(cls2, e)
                        }
                    }

                    val getJsonMethod = BillingClientWrapper::class.java
                    var method: Method? = null
                    if (!CrashShieldGuard.isShielded(getJsonMethod)) {
                        try {
                            method = wrapper.skuDetailsJsonMethod
                        } catch (e: Throwable) {
                            val cls3 = BillingClientWrapper::class.java
                            CrashShieldGuard.handleException(cls3, e)
                        }
                    }

                    val skuJson = RoomCoroutines.invokeSafely(handled, method, item) as? String
                    if (skuJson != null) {
                        val jsonObject = JSONObject(skuJson)
                        if (jsonObject.has("productId")) {
                            val productId = jsonObject.getString("productId")

                            val cls6 = BillingClientWrapper::class.java
                            var productMap: MutableMap<String, JSONObject>? = null
                            if (!CrashShieldGuard.isShielded(cls6)) {
                                try {
                                    productMap = BillingClientWrapper.skuDetailsMap
                                } catch (e: Throwable) {
                                    val cls7 = BillingClientWrapper::class.java
                                    CrashShieldGuard.handleException(cls7, e)
                                }
                            }

                            // A repeated productId replaces the earlier entry. If the map could
                            // not be read, the !! throws and only this item is skipped.
                            productMap!!.put(productId, jsonObject)
                        }
                    }

                } catch (e: Exception) {
                    // skip entries that cannot be read
                }

            }

            (this.callback as Runnable).run()
        } catch (e: Throwable) {
            // Reached only by Throwables outside the per-item catch or thrown by the callback. The
            // callback does not run if the loop was left this way.
            CrashShieldGuard.handleException(this, e)
        }

    }
}

package app.core

import android.content.Context
import java.lang.reflect.Method
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * The purchase logger's hold on the store's billing client. Billing is not rebuilt here: no
 * client is ever connected, so [getInstance] gives null, nothing is queried and the purchase and
 * product maps stay empty (every purchase reads as unpaid).
 */
class BillingClientWrapper private constructor(@JvmField val context: Context) {

    /** The billing library's purchase-history record class, when one is connected. */
    @JvmField
    var purchaseHistoryClass: Class<*>? = null

    /** Its method that gives the record's original JSON. */
    @JvmField
    var purchaseHistoryJsonMethod: Method? = null

    /** The billing library's product-details class, when one is connected. */
    @JvmField
    var skuDetailsClass: Class<*>? = null

    /** Its method that gives the details' original JSON. */
    @JvmField
    var skuDetailsJsonMethod: Method? = null

    /** The product ids seen in the purchase history. */
    @JvmField
    val purchaseSkuSet: CopyOnWriteArraySet<String> = CopyOnWriteArraySet()

    /** Runs the request once the client is connected; with no client it never runs. */
    fun executeServiceRequest(request: Runnable) {
    }

    /** Queries the current purchases; with no client there are none. */
    fun queryPurchase() {
    }

    /** Queries the purchase history; with no client there is none. */
    fun queryPurchaseHistory() {
    }

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        val initialized = AtomicBoolean(false)

        @JvmField
        val purchaseDetailsMap: MutableMap<String, JSONObject> = java.util.concurrent.ConcurrentHashMap()

        @JvmField
        val skuDetailsMap: MutableMap<String, JSONObject> = java.util.concurrent.ConcurrentHashMap()

        /** The connected client, or null: no billing client is connected in this build. */
        @JvmStatic
        fun getInstance(): BillingClientWrapper? = null
    }
}

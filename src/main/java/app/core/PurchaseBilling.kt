package app.core

import android.content.Context
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The purchase logger's billing state: the product details read so far, whether purchase logging
 * is on, and the context the billing client is set up with.
 */
object PurchaseBilling {
    private val loggingEnabled = AtomicBoolean(true)

    @Volatile
    private var appContext: Context? = null

    /** The product details by product id, as the billing client gave them. */
    @JvmStatic
    fun skuDetailsMap(): MutableMap<String, JSONObject> = BillingClientWrapper.skuDetailsMap

    /** Whether purchases are read and logged at all. */
    @JvmStatic
    fun loggingEnabledFlag(): AtomicBoolean = loggingEnabled

    /** Sets the billing client up for the app of [context]. */
    @JvmStatic
    fun initialize(context: Context) {
        appContext = context.applicationContext
    }

    /** The app context of the billing client, once [initialize] ran. */
    @JvmStatic
    fun context(): Context? = appContext
}

package app.core

import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import org.json.JSONObject
import java.math.BigDecimal
import java.util.Currency
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Logs in-app purchases as purchase events: each purchase is matched with the details of its
 * product, whose price and currency the event carries.
 */
object PurchaseLogger {
    /** Set when the purchase history, not only the current purchases, is to be read. */
    @JvmField
    val queryHistory = AtomicBoolean(false)

    @JvmStatic
    fun shouldQueryHistory(): Boolean = queryHistory.get()

    /**
     * Logs every purchase of [purchases] (by purchase token) whose product is in [skuDetails]
     * (by product id). A purchase without product details, or with an unreadable price, is skipped.
     */
    @JvmStatic
    fun logPurchases(skuDetails: Map<String, JSONObject>?, purchases: Map<String, JSONObject>?) {
        if (skuDetails.isNullOrEmpty() || purchases.isNullOrEmpty()) return
        val logger = AppEventsLogger.newLogger(FacebookSdk.getApplicationContext())
        for ((token, purchase) in purchases) {
            val productId = purchase.optString("productId")
            val details = skuDetails[productId] ?: continue
            val micros = details.optLong("price_amount_micros", -1L)
            val currencyCode = details.optString("price_currency_code")
            if (micros < 0 || currencyCode.isEmpty()) continue
            val currency = try {
                Currency.getInstance(currencyCode)
            } catch (e: IllegalArgumentException) {
                continue
            }
            val params = Bundle()
            params.putString("fb_iap_product_id", productId)
            params.putString("fb_iap_purchase_token", token)
            params.putString("fb_iap_purchase_time", purchase.optString("purchaseTime"))
            params.putString("fb_iap_product_title", details.optString("title"))
            logger.logPurchase(BigDecimal.valueOf(micros, 6), currency, params)
        }
    }
}

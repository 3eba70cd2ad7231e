package app.core

/**
 * The request a [BillingClientWrapper] runs once connected: kind 20 queries the purchase history,
 * any other kind the current purchases.
 */
class PurchaseHistoryRequest(private val wrapper: BillingClientWrapper, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            20 -> wrapper.queryPurchaseHistory()
            else -> wrapper.queryPurchase()
        }
    }
}

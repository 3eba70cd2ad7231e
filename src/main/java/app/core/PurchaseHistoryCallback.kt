package app.core

/** Told once a purchase-history answer was read and recorded. */
fun interface PurchaseHistoryCallback {
    fun run()
}

package app.core

/** The billing service interface obtained when the billing service connects. */
object BillingState {
    @JvmStatic
    @Volatile
    var inAppBillingService: Any? = null
}

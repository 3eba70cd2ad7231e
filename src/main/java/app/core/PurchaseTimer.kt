package app.core

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * The thread the purchase logging runs on, and the poll that logs purchases collected since the
 * last run.
 */
object PurchaseTimer {
    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    @JvmField
    val pollTask = Runnable {
        if (BillingClientWrapper.purchaseDetailsMap.isNotEmpty()) {
            WidgetHelper.logPurchasesAndClear()
        }
    }
}

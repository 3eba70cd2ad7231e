/*
 * Receives the bound billing service's binder, turns it into a service interface through
 * reflection and publishes the result in BillingState for other code to read.
 */
package app.core

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class BillingServiceConnection : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        val context = com.facebook.t.b()
        val serviceCache: Any? = BillingUtil.serviceCache
        var billingService: Any? = null

        // When BillingUtil is shielded, the reflective lookup is skipped and billingService stays
        // null, so a null service is stored.
        if (!CrashShieldGuard.isShielded(BillingUtil::class.java)){
            try {
                // Obtains the billing service interface from the binder via reflection.
                val args: Array<Any?> = arrayOf(service)
                // A null context makes the !! throw. The catch below takes that too and leaves
                // billingService null.
                billingService = BillingUtil.reflectionHelper.invokeStatic(context!!, "com.android.vending.billing.IInAppBillingService\$Stub", "asInterface", null, args)
            } catch (e: Throwable){
                CrashShieldGuard.handleException(BillingUtil::class.java, e)

            }
        }
        BillingState.inAppBillingService = billingService
    }

    /**
     * A disconnect does nothing, so BillingState keeps the last service it was given.
     */
    override fun onServiceDisconnected(name: ComponentName) {}
}

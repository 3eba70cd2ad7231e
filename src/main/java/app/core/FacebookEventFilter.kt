/*
 * Decides whether events are restricted by checking for a remote service. If this class is
 * shielded, or t.g(t.b()) or W.A() holds, the answer is false without a lookup. Any exception
 * thrown goes to CrashShieldGuard and also yields false.
 */
package app.core

import com.facebook.internal.W
import com.facebook.t

object FacebookEventFilter {
    @JvmField
    val purchaseEvents =
        setOf("fb_mobile_purchase", "StartTrial", "Subscribe")

    @JvmStatic
    fun isRestricted(): Boolean {
        if (CrashShieldGuard.isShielded(FacebookEventFilter::class.java)) {
            return false
        }
        return try {
            if (t.g(t.b()) || W.A()) return false
            if (!CrashShieldGuard.isShielded(RemoteServiceCheck::class.java)) {
                try {
                    // the service lookup result is cached after the first check
                    if (RemoteServiceCheck.available == null) {
                        val context = t.b()
                        // The lookup runs only while the stored flag is null; every later call
                        // reuses the stored true or false.
                        RemoteServiceCheck.available = RemoteServiceCheck.instance.resolveService(context) != null
                    }
                    RemoteServiceCheck.available ?: false
                } catch (th: Throwable) {
                    CrashShieldGuard.handleException(RemoteServiceCheck::class.java, th)
                    false
                }
            } else {
                false
            }
        } catch (th: Throwable) {
            CrashShieldGuard.handleException(FacebookEventFilter::class.java, th)
            false
        }
    }
}

/*
 * Records every object whose code threw while shielding is enabled, in a set backed by weak keys,
 * so isShielded can be checked later without keeping those objects alive. Reporting to the
 * Facebook SDK crash analysis and saving crash instrument data happen only when automatic app
 * event logging is on.
 */
package app.core

import java.util.Collections
import java.util.WeakHashMap
import com.facebook.internal.instrument.ExceptionAnalyzer as CrashAnalyzer
import com.facebook.internal.instrument.InstrumentData.Type as ReportType

object CrashShieldGuard {
  @JvmStatic
  var enabled: Boolean = false

  /** 被屏蔽的对象 */
  @JvmStatic
  val shieldedObjects: MutableSet<Any> =
      Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

  @JvmStatic
  fun handleException(o: Any, e: Throwable) {
    // When disabled, exceptions are neither recorded nor reported, and isShielded only reflects
    // objects added earlier.
    if (enabled) {
      shieldedObjects.add(o)
      if (com.facebook.FacebookSdk.getAutoLogAppEventsEnabled()) {
        CrashAnalyzer.execute(e)
        com.facebook.internal.instrument.InstrumentData.Builder.build(e, ReportType.CrashShield).save()
      }
    }
  }

  @JvmStatic
  fun isShielded(o: Any): Boolean {
    return shieldedObjects.contains(o)
  }
}

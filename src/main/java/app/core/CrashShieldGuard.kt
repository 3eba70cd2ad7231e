package app.core

import java.util.Collections
import java.util.WeakHashMap

object CrashShieldGuard {
  @JvmStatic
  var enabled: Boolean = false

  /** 被屏蔽的对象 */
  @JvmStatic
  val shieldedObjects: MutableSet<Any> =
      Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

  @JvmStatic
  fun handleException(o: Any, e: Throwable) {
    // While disabled nothing is recorded, so objects are not added and isShielded does not become
    // true for them.
    if (enabled) {
      shieldedObjects.add(o)
      if (com.facebook.J.c()) {
        CrashAnalyzer.analyze(e)
        CrashReport.of(e, ReportType.CrashShield).submit()
      }
    }
  }

  @JvmStatic
  fun isShielded(o: Any): Boolean {
    return shieldedObjects.contains(o)
  }
}

// Stands in for P2, the R8 name of AppCompat's activity recreator statics: the framework's performStopActivity methods, found by reflection.
package app.core

import java.lang.reflect.Method

object P2 {
    private val activityThread: Class<*>? by lazy {
        try {
            Class.forName("android.app.ActivityThread")
        } catch (e: Throwable) {
            null
        }
    }

    private fun find(vararg params: Class<*>): Method? = try {
        activityThread?.getDeclaredMethod("performStopActivity", *params)?.apply { isAccessible = true }
    } catch (e: Throwable) {
        null
    }

    /** performStopActivity(IBinder, boolean, String), where the framework has it. */
    @JvmStatic
    val d: Method? by lazy { find(android.os.IBinder::class.java, Boolean::class.javaPrimitiveType!!, String::class.java) }

    /** performStopActivity(IBinder, boolean); throws NoSuchMethodException where the framework lacks it. */
    @JvmStatic
    val e: Method
        get() = find(android.os.IBinder::class.java, Boolean::class.javaPrimitiveType!!)
            ?: throw NoSuchMethodException("ActivityThread.performStopActivity(IBinder, boolean)")
}

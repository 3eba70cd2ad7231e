package app.core

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/** Calls into a library found only at run time, through reflection. */
object ReflectiveCalls {
    /**
     * Calls [method] of [clazz] on [target] (null for a static method) with [args]. Gives null
     * when the class or the method was not found, or when the call fails.
     */
    @JvmStatic
    fun invokeSafely(clazz: Class<*>?, method: Method?, target: Any?, vararg args: Any?): Any? {
        if (clazz == null || method == null) return null
        val receiver = if (target != null) clazz.cast(target) else null
        return try {
            method.invoke(receiver, *args)
        } catch (e: IllegalAccessException) {
            null
        } catch (e: InvocationTargetException) {
            null
        }
    }
}

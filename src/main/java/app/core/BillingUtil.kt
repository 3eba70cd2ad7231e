package app.core

import android.content.Context
import java.lang.reflect.Method

/**
 * Reflective access to the Play billing service classes, which the app does not link against.
 */
object BillingUtil {
    /** Services already looked up, by class name. */
    @JvmField
    val serviceCache: MutableMap<String, Any?> = HashMap()

    @JvmField
    val reflectionHelper: ReflectionHelper = ReflectionHelper()

    /**
     * Finds classes through the context's class loader and calls their methods; a method is found
     * by name among the public methods whose parameter count matches the arguments.
     */
    class ReflectionHelper {
        fun findClass(context: Context, className: String): Class<*>? =
            try {
                Class.forName(className, true, context.classLoader)
            } catch (e: ClassNotFoundException) {
                null
            }

        fun findMethod(clazz: Class<*>, methodName: String, argCount: Int): Method? =
            clazz.methods.firstOrNull { it.name == methodName && it.parameterTypes.size == argCount }

        /**
         * Calls [methodName] of [className] on [receiver] (null for a static method); null when
         * the class or the method is missing.
         */
        fun invokeStatic(context: Context, className: String, methodName: String, receiver: Any?, args: Array<Any?>): Any? {
            val clazz = findClass(context, className) ?: return null
            val method = findMethod(clazz, methodName, args.size) ?: return null
            return method.invoke(receiver, *args)
        }
    }
}

package app.core

import java.lang.invoke.MethodHandles
import java.lang.reflect.Method

/** What a service proxy needs from the platform: how to run an interface's default methods. */
class PlatformSupport {
    /** An interface method with a body of its own, which the proxy runs instead of a call. */
    fun isDefaultMethod(method: Method): Boolean = method.isDefault

    /** Runs default [method]'s own body on [proxy]. */
    fun invokeDefault(method: Method, proxy: Any?, args: Array<out Any?>?): Any? {
        val declaringClass = method.declaringClass
        val lookup = MethodHandles.privateLookupIn(declaringClass, MethodHandles.lookup())
        return lookup.unreflectSpecial(method, declaringClass)
            .bindTo(proxy)
            .invokeWithArguments(*(args ?: emptyArray()))
    }

    companion object {
        /** The platform the app runs on. */
        @JvmField
        val current: PlatformSupport = PlatformSupport()
    }
}

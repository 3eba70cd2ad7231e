package app.core

import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap

/**
 * Makes implementations of service interfaces: each call of a service method becomes an
 * [ApiCall]. A method is parsed once ([ApiMethodParser]) and kept in [methodCache].
 */
class ApiClient {
    @JvmField
    val methodCache: MutableMap<Method, ApiMethodParser> = ConcurrentHashMap()

    /** An implementation of [service], a Java interface. */
    fun <T> create(service: Class<T>): T {
        require(service.isInterface) { "API declarations must be interfaces." }
        @Suppress("UNCHECKED_CAST")
        return Proxy.newProxyInstance(service.classLoader, arrayOf<Class<*>>(service), BillingResponseHandler(this)) as T
    }
}

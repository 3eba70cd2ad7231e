package app.core

import java.lang.reflect.Method

/**
 * Reads one service method of [client]: what its calls return. A method returns the [ApiCall]
 * itself, so it must be declared to return ApiCall (or a supertype of it).
 */
class ApiMethodParser(@JvmField val client: ApiClient, @JvmField val method: Method) {
    /** Turns a call of the method into the method's return value. */
    lateinit var adapter: ApiCall.Adapter
        private set

    fun parse(): ApiMethodParser {
        val returnType = method.returnType
        if (returnType == Void.TYPE) {
            throw IllegalArgumentException("Service methods cannot return void. (method ${method.declaringClass.simpleName}.${method.name})")
        }
        if (!returnType.isAssignableFrom(ApiCall::class.java)) {
            throw IllegalArgumentException("Unable to create call adapter for $returnType (method ${method.declaringClass.simpleName}.${method.name})")
        }
        adapter = ApiCall.Adapter { it }
        return this
    }
}

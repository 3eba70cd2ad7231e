package app.core

/** One call of a service method ([method]) with its arguments ([args]). */
class ApiCall(@JvmField val method: ApiMethodParser, args: Array<out Any?>?) {
    @JvmField
    val args: List<Any?> = args?.toList().orEmpty()

    override fun toString(): String = "ApiCall(${method.method.name}, $args)"

    /** Turns a call into what the service method returns. */
    fun interface Adapter {
        fun adapt(call: ApiCall): Any?
    }
}

/*
 * Zero-argument function object whose every call returns the JsonNull serializer. The shared
 * instance is built with arity 0.
 */
package app.core

import kotlin.jvm.internal.Lambda
import kotlinx.serialization.json.JsonNull

class ReturnsDefaultLambda(arity: Int) : Lambda<Any?>(arity), Function0<Any?> {
    override fun invoke() = JsonNull.serializer()
    companion object {
        val instance = ReturnsDefaultLambda(0)
    }
}

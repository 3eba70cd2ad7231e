/*
 * A descriptor for a primitive serial kind that holds only a serial name and a kind. It reports
 * zero elements, is never inline, returns false from `b`, and has no annotations. Every method
 * that takes an element name or index throws IllegalStateException, whatever the argument. `h`
 * returns the serial name, and `toString` wraps it as PrimitiveDescriptor(name).
 */
package x

import kotlinx.serialization.descriptors.SerialKind as ActivityTracker2

class tf0(serialName: String, kind: rf0) : Ep0 {
    @JvmField
    val a: String = serialName

    @JvmField
    val b: rf0 = kind

    override val kind: ActivityTracker2 get() = b

    override val isInline: Boolean get() = false

    override fun b(): Boolean = false

    override val annotations: List<Annotation> get() = emptyList()

    override fun c(name: String): Int =
        throw IllegalStateException("Primitive descriptor does not have elements")

    override fun i(index: Int): Boolean =
        throw IllegalStateException("Primitive descriptor does not have elements")

    override fun f(index: Int): List<Any?> =
        throw IllegalStateException("Primitive descriptor does not have elements")

    override fun g(index: Int): Ep0 =
        throw IllegalStateException("Primitive descriptor does not have elements")

    override fun d(): Int = 0

    override fun e(index: Int): String =
        throw IllegalStateException("Primitive descriptor does not have elements")

    override fun h(): String = a

    override fun toString(): String = "PrimitiveDescriptor($a)"
}

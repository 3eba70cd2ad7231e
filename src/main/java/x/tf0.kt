@file:OptIn(kotlinx.serialization.SealedSerializationApi::class)

package x

import kotlinx.serialization.descriptors.SerialKind as ActivityTracker2

/**
 * A descriptor for a primitive type. It has no elements, so d() returns 0 and every per-element
 * lookup throws IllegalStateException.
 */
class tf0(serialName: String, kind: rf0) : Ep0 {
    @JvmField
    val a: String = serialName

    @JvmField
    val b: rf0 = kind

    override val kind: ActivityTracker2 get() = b

    /**
     * A primitive descriptor is never inline, and b() is always false.
     */
    override val isInline: Boolean get() = false

    override val isNullable: Boolean get() = false

    override val annotations: List<Annotation> get() = emptyList()

    override fun getElementIndex(name: String): Int =
        throw IllegalStateException("Primitive descriptor does not have elements")

    override fun isElementOptional(index: Int): Boolean =
        throw IllegalStateException("Primitive descriptor does not have elements")

    override fun getElementAnnotations(index: Int): List<Annotation> =
        throw IllegalStateException("Primitive descriptor does not have elements")

    override fun getElementDescriptor(index: Int): Ep0 =
        throw IllegalStateException("Primitive descriptor does not have elements")

    override val elementsCount: Int get() = 0

    override fun getElementName(index: Int): String =
        throw IllegalStateException("Primitive descriptor does not have elements")

    /**
     * Returns the serial name given to the constructor.
     */
    override val serialName: String get() = a

    override fun toString(): String = "PrimitiveDescriptor($a)"
}

package x

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// The names that the kotlinx.serialization copies of this package use for the library's own
// classes and members (the short names are the ones R8 gave them).

typealias iT<T> = KSerializer<T>

typealias Ks = Decoder

typealias Vx = Encoder

typealias rf0 = PrimitiveKind

fun Ks.i(): Long = decodeLong()

fun Ks.n(): Float = decodeFloat()

fun Vx.p(value: Long) = encodeLong(value)

/** The primitive kinds under their short names. */
object qf0 {
    @JvmField
    val l: PrimitiveKind = PrimitiveKind.FLOAT

    @JvmField
    val m: PrimitiveKind = PrimitiveKind.INT

    @JvmField
    val n: PrimitiveKind = PrimitiveKind.LONG
}

/**
 * A [SerialDescriptor] whose element queries are written under their short names: b isNullable,
 * c getElementIndex, d elementsCount, e getElementName, f getElementAnnotations,
 * g getElementDescriptor, h serialName, i isElementOptional.
 */
@OptIn(kotlinx.serialization.SealedSerializationApi::class)
interface Ep0 : SerialDescriptor {
    fun b(): Boolean

    fun c(name: String): Int

    fun d(): Int

    fun e(index: Int): String

    fun f(index: Int): List<Any?>

    fun g(index: Int): Ep0

    fun h(): String

    fun i(index: Int): Boolean

    override val serialName: String get() = h()

    override val isNullable: Boolean get() = b()

    override val elementsCount: Int get() = d()

    override fun getElementName(index: Int): String = e(index)

    override fun getElementIndex(name: String): Int = c(name)

    @Suppress("UNCHECKED_CAST")
    override fun getElementAnnotations(index: Int): List<Annotation> = f(index) as List<Annotation>

    override fun getElementDescriptor(index: Int): SerialDescriptor = g(index)

    override fun isElementOptional(index: Int): Boolean = i(index)
}

package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

/** The serializer of one byte, the element of [ByteArrayCodec]. */
object ByteSerializers {
    @JvmField
    val serializer: KSerializer<Byte> = Byte.serializer()
}

/*
 * Wraps one deferred read from a kotlinx.serialization Decoder as a Function0, so the decode
 * happens only when it is invoked, using the stored deserializer and mode.
 */
package app.core

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.encoding.Decoder

class ReadOptionalLambda(
    private val receiver: Decoder,
    private val deserializer: DeserializationStrategy<*>,
    private val previousValue: Any?,
    private val argument: Int,
) : Function0<Any?> {
    // Mode 0 reads a nullable value, any other mode reads the value directly
    override fun invoke(): Any? = when (argument) {
        // decodeNotNullMark consumes the null marker first; when it reports null, nothing more is
        // read.
        0 -> if (receiver.decodeNotNullMark()) {
            receiver.decodeSerializableValue(deserializer)
        } else {
            null
        }

        else -> receiver.decodeSerializableValue(deserializer)
    }
}

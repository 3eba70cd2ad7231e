/*
 * Wraps buildSerialDescriptor so that callers pass the builder as a plain function taking the
 * builder and the type parameters as an array, which is spread into the library's vararg.
 */
package app.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/**
 * Builds serial descriptors of any kind.
 */
object Descriptors {
    /**
     * The opt-in is needed because buildSerialDescriptor is internal API. The library rejects a
     * blank serialName and the CLASS kind here.
     */
    @OptIn(InternalSerializationApi::class)
    @JvmStatic
    fun build(
        serialName: String,
        kind: SerialKind,
        typeParameters: Array<SerialDescriptor>,
        builder: (ClassSerialDescriptorBuilder) -> Unit,
    ): SerialDescriptor = buildSerialDescriptor(serialName, kind, *typeParameters) { builder(this) }
}

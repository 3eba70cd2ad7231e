package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

/**
 * The library's serializer of Short, as the element serializer of short arrays.
 */
object ShortElementCodec : KSerializer<Short> by Short.serializer()

package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

/**
 * The library's serializer of String under its own name.
 */
object StringValueSerializer : KSerializer<String> by String.serializer()

package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

/**
 * The library's built-in serializers, looked up by the type's companion.
 */
object BuiltinSerializers {
    @JvmStatic
    fun stringSerializer(companion: String.Companion): KSerializer<String> = companion.serializer()
}

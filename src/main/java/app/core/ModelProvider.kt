package app.core

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

/**
 * Gives the serializer for a class.
 */
interface ModelProvider {
    fun getProvider(modelClass: KClass<*>): KSerializer<*>
}

/**
 * The cached serializer of one class.
 */
class ProviderHolder(@JvmField val serializer: KSerializer<*>)

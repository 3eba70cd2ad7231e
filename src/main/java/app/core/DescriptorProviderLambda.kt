package app.core

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The descriptors of the JSON element kinds, each made when first asked for. */
object DescriptorProviderLambda {
    @JvmField
    val jsonPrimitiveDescriptor: () -> SerialDescriptor = { JsonPrimitive.serializer().descriptor }

    @JvmField
    val jsonNullDescriptor: () -> SerialDescriptor = { JsonNull.serializer().descriptor }

    /** A literal is read and written as a string. */
    @JvmField
    val jsonLiteralDescriptor: () -> SerialDescriptor =
        { PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING) }

    @JvmField
    val jsonObjectDescriptor: () -> SerialDescriptor = { JsonObject.serializer().descriptor }

    @JvmField
    val jsonArrayDescriptor: () -> SerialDescriptor = { JsonArray.serializer().descriptor }
}

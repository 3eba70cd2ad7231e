package app.core

import kotlinx.serialization.json.JsonElement

/** Element builders for hand-built descriptors. */
object SerialBuilders {
    /** Adds the JSON element's node types, one element each, as the library's descriptor has them. */
    @JvmField
    val inflater7: (ClassSerialDescriptorBuilder) -> Unit = { builder ->
        val library = JsonElement.serializer().descriptor
        for (i in 0 until library.elementsCount) {
            builder.element(library.getElementName(i), library.getElementDescriptor(i))
        }
    }
}

/*
 * Decodes values from an already parsed JSON tree. Each read picks a node, requires it to be a
 * JsonPrimitive, and converts its text with the standard Kotlin parser for that type. Any wrong
 * node kind or unparsable text becomes a SerializationException. Subclasses say how a tag maps to
 * a node and what the whole element is.
 */
package app.core

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.modules.SerializersModule

/**
 * A decoder over a parsed JSON tree: values are read from the node [decodeTaggedValue] gives for
 * the tag on top of [tagStack] (or from [currentElement] when no tag is pushed).
 */
@OptIn(ExperimentalSerializationApi::class)
abstract class TreeDecoderBase(@JvmField val json: JsonFormat) : AbstractDecoder() {
    /** The tags of the values being decoded, innermost last. */
    @JvmField
    val tagStack: ArrayList<String> = ArrayList()

    /**
     * Serializers for contextual and polymorphic types come from the JSON format's module.
     */
    override val serializersModule: SerializersModule
        get() = json.serializersModule

    /** The node stored under [tag]. */
    abstract fun decodeTaggedValue(tag: String): ElementNode

    /** The node this decoder reads as a whole. */
    abstract fun currentElement(): ElementNode

    /**
     * With tagStack ["a", "b"] this reads decodeTaggedValue("b"). With an empty stack it reads
     * currentElement().
     */
    private fun currentNode(): ElementNode {
        val tag = tagStack.lastOrNull()
        return if (tag != null) decodeTaggedValue(tag) else currentElement()
    }

    /**
     * JsonNull is itself a JsonPrimitive, so null passes here and then fails the conversion: its
     * content "null" does not parse as an int.
     */
    private fun primitive(kind: String): JsonPrimitive =
        currentNode() as? JsonPrimitive
            ?: throw SerializationException("Expected a JSON primitive for $kind, found ${currentNode()}")

    /**
     * Fails whenever the conversion yields null, which covers out-of-range numbers and wrong
     * formats.
     */
    private fun <T> parse(kind: String, value: String?, convert: (String) -> T?): T =
        value?.let(convert) ?: throw SerializationException("Failed to parse '$kind' from ${currentNode()}")

    /**
     * Returning false on JsonNull lets a nullable serializer call decodeNull instead of reading a
     * value.
     */
    override fun decodeNotNullMark(): Boolean = currentNode() !is JsonNull

    override fun decodeNull(): Nothing? = null

    override fun decodeBoolean(): Boolean {
        val p = primitive("boolean")
        // Case is ignored, so "TRUE" gives true, but "1" or "yes" fails.
        return parse("boolean", p.content) { it.lowercase().toBooleanStrictOrNull() }
    }

    /**
     * "300" overflows a byte, toByteOrNull returns null, and parse throws.
     */
    override fun decodeByte(): Byte = parse("byte", primitive("byte").content) { it.toByteOrNull() }

    override fun decodeShort(): Short = parse("short", primitive("short").content) { it.toShortOrNull() }

    override fun decodeInt(): Int = parse("int", primitive("int").content) { it.toIntOrNull() }

    override fun decodeLong(): Long = parse("long", primitive("long").content) { it.toLongOrNull() }

    override fun decodeFloat(): Float = parse("float", primitive("float").content) { it.toFloatOrNull() }

    override fun decodeDouble(): Double = parse("double", primitive("double").content) { it.toDoubleOrNull() }

    /**
     * The content must be exactly one character: "ab" or "" fails.
     */
    override fun decodeChar(): Char = parse("char", primitive("char").content) { it.singleOrNull() }

    override fun decodeString(): String {
        val p = primitive("string")
        // A bare number such as 42 has isString false and is rejected unless the format is
        // lenient.
        if (!p.isString && !json.configuration.isLenient) {
            throw SerializationException("String literal for key '${tagStack.lastOrNull()}' should be quoted")
        }
        return p.content
    }

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int {
        val name = decodeString()
        val index = enumDescriptor.getElementIndex(name)
        // An unknown name gives a negative index, which is reported here rather than returned.
        if (index < 0) throw SerializationException("${enumDescriptor.serialName} does not contain element with name '$name'")
        return index
    }
}

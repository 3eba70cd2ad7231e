/*
 * Writes serialized values as JSON text through a composer, with one instance per write mode.
 * beginStructure returns this encoder when the mode stays the same; otherwise it returns the
 * encoder cached for the new mode in the shared children array, or a new one that adds itself to
 * that array. encodeElement writes the separators and keys that suit the mode, and sets
 * expectingKey so that primitives written as map keys come out as quoted strings. For polymorphic
 * values, encodeSerializableValue stores the class discriminator in pendingKey, and the next
 * beginStructure writes it as the first property, with the serial name as its value.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.SealedSerializationApi::class)

package app.core

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.AbstractEncoder as PushTypeUtils
import kotlinx.serialization.json.JsonConfiguration as JsonConfig

class JsonStreamEncoder(
    @JvmField val composer: JsonComposer,
    override val json: JsonInstance,
    @JvmField val mode: WriteMode,
    f: Array<JsonEncoder?>?
) : PushTypeUtils(), JsonEncoder {
    override val serializersModule: EncoderModule = json.serializersModule

    @JvmField
    val configuration: JsonConfig = json.configuration
    /**
     * Shared by the encoders of one output: slot i holds the encoder whose mode ordinal is i. When
     * it is null, nothing is cached and beginStructure creates a new encoder on every mode change.
     */
    @JvmField
    val children: Array<JsonEncoder?>?
    @JvmField
    var expectingKey = false
    /**
     * Discriminator name waiting to be written. It is set just before the actual serializer of a
     * polymorphic value runs, and the next beginStructure writes it and clears it.
     */
    @JvmField
    var pendingKey: String? = null

    override fun endStructure(descriptor: Descriptor) {
        // The item break comes before the closing character, so the closing character starts its
        // own item.
        composer.nextItem()
        composer.printChar(mode.end)
    }

    override fun encodeByte(b: Byte) {
        if (expectingKey) {
            encodeString(b.toString())
        } else {
            composer.printByte(b)
        }
    }

    override fun encodeInline(descriptor: Descriptor): Encoder2 {
        // Descriptors that InlineTypes accepts get a new encoder over an UnsignedJsonWriter, which
        // carries the current expectingKey. All other descriptors keep this encoder.
        if (InlineTypes.isInlineType(descriptor)) {
            val writer = if (composer !is UnsignedJsonWriter) UnsignedJsonWriter(
                (composer.writer as com.facebook.appevents.q),
                expectingKey
            ) else composer
            return JsonStreamEncoder(writer, json, mode, null)
        }
        return this
    }

    override fun encodeShort(s: Short) {
        if (expectingKey) {
            encodeString(s.toString())
        } else {
            composer.printShort(s)
        }
    }

    override fun encodeInt(i: Int) {
        if (expectingKey) {
            encodeString(i.toString())
        } else {
            composer.printInt(i)
        }
    }

    override fun <T> encodeSerializableValue(
        serializer: SerializationStrategy<T>, o: T
    ) {
        if (serializer !is PolymorphicSerializer<*>) {
            serializer.serialize(this, o)
            return
        } else {
            val ce = serializer as PolymorphicSerializer<Any>
            // The discriminator is resolved from the base descriptor, and the kind of the concrete
            // serializer is checked, before pendingKey is set.
            val discriminator =
                AppInstalledChecker.classDiscriminator(json,
                    ce.descriptor)
            val actualSerializer: KSerializer<Any?> =
                SerializerLookup.findActualSerializer(ce, this, o as Any)
            AppInstalledChecker.checkKind(actualSerializer.descriptor.kind)
            pendingKey = discriminator
            actualSerializer.serialize(this, o)
        }
        return
    }

    override fun beginStructure(descriptor: Descriptor): StructureEncoder {
        val newMode = CommonUtils.switchMode(json, descriptor)
        composer.printChar(newMode.begin)
        // This flag lets the first element skip its leading comma in encodeElement.
        composer.writingFirst = true
        // Example: with discriminator "type" and serial name "Dog", the structure opens with
        // "type":"Dog" right after its begin character, and its own fields follow.
        if (pendingKey != null) {
            composer.nextItem()
            encodeString(pendingKey!!)
            composer.printChar(':')
            encodeString(descriptor.serialName)
            pendingKey = null
        }

        if (mode == newMode) {
            return this
        }

        // On a cache miss, the new encoder's init stores it in children, so the next switch to the
        // same mode reuses it.
        val encoder = children?.get(newMode.ordinal)
        return encoder ?: JsonStreamEncoder(composer,
            json,
            newMode,
            children)
    }

    override fun encodeElement(descriptor: Descriptor, i: Int): Boolean {
        // Worked example for ordinal 2 with elements 0 to 3: i=0 sets expectingKey to true; i=1
        // writes ':' and clears it; i=2 writes ',' and sets it again. The result is k0:v0,k1:v1.
        when (mode.ordinal) {
            1 -> {
                if (!composer.writingFirst) composer.printChar(',')
                composer.nextItem()
            }

            2 -> {
                // Even indexes are keys, odd indexes are values
                if (!composer.writingFirst) {
                    if (i % 2 == 0) {
                        composer.printChar(',')
                        composer.nextItem()
                    } else {
                        composer.printChar(':')
                        composer.space()
                    }
                    expectingKey = i % 2 == 0
                } else {
                    expectingKey = true
                    composer.nextItem()
                }
            }

            3 -> {
                // Ordinal 3 handles only indexes 0 and 1. The first is written as a quoted key,
                // and the second follows ", " as a plain value.
                if (i == 0) expectingKey = true
                if (i == 1) {
                    composer.printChar(',')
                    composer.space()
                    expectingKey = false
                }
            }

            else -> {
                // Any other mode writes named properties: a comma from the second one on, then the
                // quoted element name and a colon.
                if (!composer.writingFirst) composer.printChar(',')
                composer.nextItem()
                encodeString(descriptor.getElementName(i))
                composer.printChar(':')
                composer.space()
            }
        }
        return true
    }

    override fun encodeEnum(enumDescriptor: Descriptor, i: Int) {
        encodeString(enumDescriptor.getElementName(i))
    }

    override fun encodeChar(c: Char) {
        encodeString(c.toString())
    }

    override fun <T : Any> encodeNullableSerializableElement(
        descriptor: Descriptor,
        i: Int,
        serializer: SerializationStrategy<T>,
        o: T?
    ) {
        // Without explicitNulls, a null skips the super call, so encodeElement never runs and
        // neither the key nor the value is written.
        if (o != null || configuration.explicitNulls) {
            super.encodeNullableSerializableElement(descriptor, i, serializer, o)
        }
    }

    override fun encodeLong(l: Long) {
        if (expectingKey) encodeString(l.toString()) else composer.printLong(l)
    }

    override fun encodeDouble(d: Double) {
        // The value is written before the finite check. For NaN or infinity, the text is already
        // in the output when the exception is built from the writer's current content.
        if (expectingKey) encodeString(d.toString())
         else (composer.writer as com.facebook.appevents.q).p(d.toString())

        if (!configuration.allowSpecialFloatingPointValues && (d.isInfinite() || d.isNaN())) {
            throw AppUtils3.createNonFiniteValueException((composer.writer as com.facebook.appevents.q).toString(), d)
        }
    }

    override fun encodeBoolean(z: Boolean) {
        if (expectingKey) encodeString(z.toString())
        else (composer.writer as com.facebook.appevents.q).p(z.toString())
    }

    override fun encodeString(value: String) {
        composer.printQuoted(value)
    }

    override fun encodeJsonElement(element: JsonNode) {
        encodeSerializableValue(JsonElementSerializer, element)
    }

    @JvmName("serializersModuleOf")
    fun getSerializersModule(): EncoderModule = serializersModule

    override fun shouldEncodeElementDefault(descriptor: Descriptor, i: Int): Boolean {
        // Every element uses the same encodeDefaults setting, whatever its index.
        return configuration.encodeDefaults
    }

    @JvmName("jsonOf")
    fun getJson(): JsonInstance {
        return json
    }

    override fun encodeNull() {
        composer.print("null")
    }

    override fun encodeFloat(f: Float) {
        if (expectingKey) encodeString(f.toString())
        else (composer.writer as com.facebook.appevents.q).p(f.toString())

        if (!configuration.allowSpecialFloatingPointValues && (f.isInfinite() || f.isNaN())) {
            throw AppUtils3.createNonFiniteValueException((composer.writer as com.facebook.appevents.q).toString(), f)
        }
    }

    init {
        // When an array is given, this instance is stored in the slot for its own mode.
        this.children = f

        val modeOrdinal = mode.ordinal
        if (f != null) {
            val child = f[modeOrdinal]
            if (child !== null || child !== this) {
                f[modeOrdinal] = this
            }
        }
    }
}

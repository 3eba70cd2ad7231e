/*
 * Immutable descriptor built once from a class descriptor builder. Element names, child
 * descriptors, annotations and optional flags are copied into parallel arrays indexed by element
 * position, and a map gives reverse lookup from name to index. Equality checks the serial name,
 * the type parameters, the count and then each child's serial name and kind. The hash code is
 * computed lazily, once per descriptor.
 */
package app.core

@OptIn(kotlinx.serialization.SealedSerializationApi::class)
@PublishedApi
internal class SerialDescriptorImpl(
    override val serialName: String,
    override val kind: SerialKind,
    override val elementsCount: Int,
    typeParameters: List<SerialDescriptor>,
    builder: ClassSerialDescriptorBuilder
) : SerialDescriptor, ElementNamesHolder {

    override val annotations: List<Annotation> = builder.annotations

    /**
     * Duplicate names collapse in this set, while the name array below keeps every entry.
     */
    private val uniqueElementNames: HashSet<String> = builder.elementNames.toHashSet()

    override val elementNames: Set<String> get() = uniqueElementNames

    /**
     * Indexed lookups throw for any position outside the builder's lists.
     */
    override fun getElementName(index: Int): String = name[index]

    /**
     * An unknown name yields -3 rather than throwing.
     */
    override fun getElementIndex(name: String): Int = indices[name] ?: -3

    override fun getElementAnnotations(index: Int): List<Annotation> = childAnnotations[index]

    override fun getElementDescriptor(index: Int): SerialDescriptor = childDescriptors[index]

    override fun isElementOptional(index: Int): Boolean = presenceMarkers[index]

    private val name = builder.elementNames.toTypedArray()
    private val childDescriptors: Array<SerialDescriptor> = RequestExecutor.toDescriptorArray(builder.elementDescriptors)
    private val childAnnotations = builder.elementAnnotations.toTypedArray()
    private val presenceMarkers = builder.elementOptionality.toBooleanArray()

    override val isNullable: Boolean get() = false

    /**
     * With duplicate names the last index wins, because associate keeps the last pair for each
     * key; names [a, b, a] map a to 2.
     */
    private val indices: Map<String, Int> = name.withIndex().associate { it.value to it.index }

    override val isInline: Boolean get() = false

    private val typeParameterDescriptors: Array<SerialDescriptor> = RequestExecutor.toDescriptorArray(typeParameters)

    private val hashCodeLazy = LazyFactory.lazySynchronized(Function0Group(this, 22))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SerialDescriptorImpl) return false 
        if (serialName != other.serialName) return false
        if (!typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)) return false
        if (elementsCount != other.elementsCount) return false
        // Children are compared only by serial name and kind, so two descriptors whose children
        // differ only deeper down still compare equal; the arrays must hold at least elementsCount
        // entries.
        for (index in 0 until elementsCount) {
            if (childDescriptors[index].serialName != other.childDescriptors[index].serialName) return false
            if (childDescriptors[index].kind != other.childDescriptors[index].kind) return false
        }
        return true
    }

    override fun hashCode(): Int = (hashCodeLazy.value as Number).toInt()

    override fun toString(): String =
        (0 until elementsCount).joinToString(
            ", ",
            "$serialName(",
            ")",
            transform = Function1Group(this, 12)
        )
}

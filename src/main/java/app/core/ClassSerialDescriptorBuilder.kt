package app.core

/**
 * Collects the elements of a serial descriptor before AppUtils.buildClassSerialDescriptor or
 * buildSerialDescriptor turns them into a SerialDescriptorImpl. The element lists stay index-aligned.
 */
class ClassSerialDescriptorBuilder(val serialName: String) {

    var annotations: List<Annotation> = emptyList()

    val elementNames: MutableList<String> = ArrayList()

    val elementDescriptors: MutableList<SerialDescriptor> = ArrayList()

    val elementAnnotations: MutableList<List<Annotation>> = ArrayList()

    val elementOptionality: MutableList<Boolean> = ArrayList()

    private val uniqueNames: HashSet<String> = HashSet()

    /** Adds one element; a name already added is rejected. */
    fun element(
        elementName: String,
        descriptor: SerialDescriptor,
        annotations: List<Annotation> = emptyList(),
        isOptional: Boolean = false
    ) {
        if (!uniqueNames.add(elementName)) {
            throw IllegalArgumentException("Element with name '$elementName' is already registered in $serialName")
        }
        elementNames.add(elementName)
        elementDescriptors.add(descriptor)
        elementAnnotations.add(annotations)
        elementOptionality.add(isOptional)
    }

    companion object {
        /** Adds the element [name] described by [descriptor] to [builder]. */
        @JvmStatic
        fun addElement(builder: ClassSerialDescriptorBuilder, name: String, descriptor: SerialDescriptor) =
            builder.element(name, descriptor)
    }
}

/** The JSON element serializer's name for the same builder. */
typealias SerialDescriptorBuilder = ClassSerialDescriptorBuilder

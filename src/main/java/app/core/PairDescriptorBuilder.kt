package app.core

class PairDescriptorBuilder(private val firstSerializer: ElementSerializer, private val secondSerializer: ElementSerializer, private val mode: Int) : (DescriptorElementBuilder) -> Unit {
    override fun invoke(invoke: DescriptorElementBuilder) {
        // Mode 0 names the two elements key and value; any other mode names them first and second.
        // Elements keep the order they are added.
        when (this.mode) {
            0 -> {
                val buildSerialDescriptor = invoke
                DescriptorElementBuilder.addElement(buildSerialDescriptor, "key", firstSerializer.getDescriptor())
                DescriptorElementBuilder.addElement(buildSerialDescriptor, "value", secondSerializer.getDescriptor())
            }
            else -> {
                val buildClassSerialDescriptor = invoke
                DescriptorElementBuilder.addElement(buildClassSerialDescriptor, "first", firstSerializer.getDescriptor())
                DescriptorElementBuilder.addElement(buildClassSerialDescriptor, "second", secondSerializer.getDescriptor())
            }
        }
    }

}

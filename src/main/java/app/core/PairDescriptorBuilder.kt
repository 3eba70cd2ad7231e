/*
 * Adds two elements to a serial descriptor being built, each taking its serializer's descriptor:
 * mode 0 names them key and value, and any other mode names them first and second.
 */
package app.core

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder as DescriptorElementBuilder

class PairDescriptorBuilder(private val firstSerializer: ElementSerializer<*>, private val secondSerializer: ElementSerializer<*>, private val mode: Int) : (DescriptorElementBuilder) -> Unit {
    override fun invoke(invoke: DescriptorElementBuilder) {
        when (this.mode) {
            0 -> {
                val buildSerialDescriptor = invoke
                // Element indices follow the call order, so the first serializer gets index 0 and
                // the second gets index 1.
                buildSerialDescriptor.element("key", firstSerializer.descriptor)
                buildSerialDescriptor.element("value", secondSerializer.descriptor)
            }
            else -> {
                val buildClassSerialDescriptor = invoke
                buildClassSerialDescriptor.element("first", firstSerializer.descriptor)
                buildClassSerialDescriptor.element("second", secondSerializer.descriptor)
            }
        }
    }

}

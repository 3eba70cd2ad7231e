/*
 * Describes an enum for the serialization library. kind is always ENUM, and each element
 * descriptor is an object descriptor. Its name joins the enum's serial name and the constant's
 * element name, so element RED of Color becomes Color.RED.
 */
package app.core

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/** The descriptor of an enum: one element per constant, each an object named like it. */
@OptIn(ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
class EnumTypeDescriptor(serialName: String, elementsCount: Int) : GeneratedDescriptor(serialName, elementsCount) {

    override val kind: SerialKind get() = SerialKind.ENUM

    /**
     * A new descriptor is built on every call; none is cached.
     */
    override fun getElementDescriptor(index: Int): SerialDescriptor =
        buildSerialDescriptor("$serialName.${getElementName(index)}", StructureKind.OBJECT)
}

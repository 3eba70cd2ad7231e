package app.core

import kotlinx.serialization.descriptors.SerialDescriptor

/** A serial descriptor, under the name the JSON helpers use; its element queries under their short names follow. */
typealias ElementDescriptor = SerialDescriptor

fun SerialDescriptor.elementCount(): Int = elementsCount

fun SerialDescriptor.elementName(index: Int): String = getElementName(index)

fun SerialDescriptor.elementIndex(name: String): Int = getElementIndex(name)

fun SerialDescriptor.elementAnnotations(index: Int): List<Annotation> = getElementAnnotations(index)

fun SerialDescriptor.serialName(): String = serialName

package app.core

import kotlin.reflect.KClass

/**
 * A polymorphic serializer: values are written as a "type" name and a "value" of a subclass of
 * [baseClass]; [annotations] are the base class's.
 */
interface BaseClassSerializer {
    val baseClass: KClass<*>

    val annotations: List<Annotation>
}

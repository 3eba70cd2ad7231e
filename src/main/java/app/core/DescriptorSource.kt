package app.core

/**
 * A serializer that gives its descriptor the annotations of the serialized class.
 */
interface DescriptorSource {
    val annotations: List<Annotation>
}

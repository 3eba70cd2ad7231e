package app.core

/** The annotations of a serial descriptor or of one of its elements. */
typealias AnnotationList = List<Annotation>

package app.core

import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

/** Describes types for messages. */
object TypeDescriptions {
    /** The type with its qualifier annotations, e.g. "java.lang.String annotated [@Foo()]". */
    @JvmStatic
    fun describe(type: Type, annotations: Set<Annotation>): String =
        Util.typeAnnotatedWithAnnotations(type, annotations)
}

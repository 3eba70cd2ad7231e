package app.core

import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Names the app.core code gives to Moshi's own classes.
typealias JsonEngine = Moshi
typealias JsonEngineBuilder = Moshi.Builder

/** The empty qualifier set that adapters pass when they look up a delegate adapter. */
object Annotations {
    @JvmField
    val NONE: Set<Annotation> = Util.NO_ANNOTATIONS
}

/** The empty qualifier set that adapters pass when they look up a delegate adapter. */
object NoAnnotations {
    @JvmField
    val SET: Set<Annotation> = Util.NO_ANNOTATIONS
}

package app.core

import java.io.Serializable

/** Written by Java serialization in place of [DefaultRandom]; reads back as that same object. */
object SerializedDefaultRandom : Serializable {
    private const val serialVersionUID: Long = 0L

    private fun readResolve(): Any = DefaultRandom
}

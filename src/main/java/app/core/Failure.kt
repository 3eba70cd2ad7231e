package app.core

import java.io.Serializable

/** A failed result: the [exception] it failed with, where a result holds either a value or this. */
class Failure(@JvmField val exception: Throwable) : Serializable {
    override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
    override fun hashCode(): Int = exception.hashCode()
    override fun toString(): String = "Failure($exception)"
}

/*
 * Wraps any value as a Serializable result. A Failure value stands for an error and anything else
 * for success. Equality and hash follow the wrapped value.
 */
package app.core

import java.io.Serializable

class ResultWrapper(
    @JvmField
    val value: Any?
) : Serializable {
    override fun equals(other: Any?): Boolean = other is ResultWrapper && value == other.value
    override fun hashCode(): Int = value?.hashCode() ?: 0
    override fun toString(): String = describe(value)

    companion object {
        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? =
            when (value) {
                is Failure -> value.exception
                else -> null
            }

        // Example: describe(5) gives "Success(5)", while a Failure prints with its own toString.
        @JvmStatic
        fun describe(value: Any?): String = if (value is Failure) value.toString() else "Success($value)"
    }
}

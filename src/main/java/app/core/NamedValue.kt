package app.core

/**
 * A value read either as a string or as a number.
 */
interface NamedValue {
    fun getStringValue(): String?
    fun getDoubleValue(): Double?
}

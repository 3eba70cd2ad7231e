package app.core

/** The steps of the generated hashCode methods. */
object HashCodes {
    /** Adds [value] to the running [result] and multiplies by [multiplier]. */
    @JvmStatic
    fun accumulate(value: Int, result: Int, multiplier: Int): Int = (value + result) * multiplier
}

package app.core

/** Text helpers for event values (short name kept from the compiled code). */
object hv0 {
    /** [text] cut to its first [max] characters, as event values may be no longer. */
    @JvmStatic
    fun t(max: Int, text: String): String = if (text.length <= max) text else text.substring(0, max)
}

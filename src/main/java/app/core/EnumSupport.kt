package app.core

/** Enum values kept as ints (0 for none, else the ordinal plus one). */
object EnumSupport {
    /** The hash of an enum value kept as an int: its ordinal. */
    @JvmStatic
    fun ordinalHash(value: Int): Int = value - 1
}

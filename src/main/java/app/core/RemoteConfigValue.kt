package app.core

/**
 * One remote config value as a string with where it came from: [source] is 0 when no value is
 * set (the string is then empty), 1 for a default held in the app and 2 for a fetched value.
 * [status] and [state] are the same number. Readers check the source first and fall back to their
 * own default when it is 0; a string that can't be read as the asked type throws.
 */
class RemoteConfigValue(private val raw: String, @JvmField val source: Int) {

    val status: Int get() = source

    val state: Int get() = source

    val type: Int get() = source

    fun asString(): String = raw

    fun getString(): String = raw

    @Throws(NumberFormatException::class)
    fun asLong(): Long = raw.trim().toLong()

    @Throws(NumberFormatException::class)
    fun getLong(): Long = asLong()

    @Throws(NumberFormatException::class)
    fun asDouble(): Double = raw.trim().toDouble()

    /** "true", "1", "yes", "on" and their "false" forms, in any case; anything else throws. */
    @Throws(IllegalArgumentException::class)
    fun asBoolean(): Boolean = when (raw.trim().lowercase()) {
        "true", "1", "yes", "y", "on" -> true
        "false", "0", "no", "n", "off", "" -> false
        else -> throw IllegalArgumentException("[Value: $raw] cannot be converted to a boolean.")
    }

    fun getBoolean(): Boolean = asBoolean()

    fun booleanValue(): Boolean = asBoolean()

    /** The value as a flag, for the on/off keys. */
    fun getValue(): Boolean = asBoolean()

    override fun toString(): String = "RemoteConfigValue(source=$source, value=$raw)"

    companion object {
        const val SOURCE_NONE = 0
        const val SOURCE_DEFAULT = 1
        const val SOURCE_REMOTE = 2
    }
}

/** The same value under the name the ad controllers use. */
typealias ConfigValue = RemoteConfigValue

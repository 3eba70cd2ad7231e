/*
 * Value key made of two optional parts, an optional flag and a count; equality compares all four
 * fields.
 */
package app.core

class TrackingKey(
    val primary: PrimaryKeyPart?,
    val secondary: SecondaryKeyPart?,
    val flag: Boolean?,
    val count: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackingKey) return false
        return primary == other.primary && secondary == other.secondary && flag == other.flag && count == other.count
    }

    // The multipliers also account for properties that are always null.
    override fun hashCode(): Int {
        // A null part adds 0 at its step, so a null primary and a null secondary give the same
        // base value.
        var result = (primary?.hashCode() ?: 0) * 887503681
        result = (result + (secondary?.hashCode() ?: 0)) * 29791
        result = (result + (flag?.hashCode() ?: 0)) * 961
        // A zero count adds 0 directly instead of going through the ordinal helper.
        return (result + (if (count != 0) EnumSupport.ordinalHash(count) else 0)) * 961
    }
}

/*
 * A key can have its three class fields refilled between lookups; equality and hash both read them
 * as they are now.
 */
package app.core

/** A map key made of three classes; equal when all three are equal. */
class ClassTripleKey {
    var firstClass: Class<*>? = null
    var secondClass: Class<*>? = null
    var thirdClass: Class<*>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassTripleKey) return false
        return firstClass == other.firstClass && secondClass == other.secondClass && thirdClass == other.thirdClass
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, and the 31-multiplier chain makes field order count, so (A, B, C)
        // and (B, A, C) are never equal.
        var result = firstClass?.hashCode() ?: 0
        result = 31 * result + (secondClass?.hashCode() ?: 0)
        result = 31 * result + (thirdClass?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "MultiClassKey{first=$firstClass, second=$secondClass, third=$thirdClass}"
}

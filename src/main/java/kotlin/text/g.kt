/*
 * Parses unsigned decimal strings inside the kotlin.text package, where the suppressions give
 * access to the internal checkRadix and numberFormatError. c and e return null on bad input for
 * UInt and ULong. a, b, f and d wrap them and throw through numberFormatError instead, with a and
 * f also enforcing the UByte and UShort maximums.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("g")

package kotlin.text

/**
 * Example: "300" parses to 300u, which exceeds UByte.MAX_VALUE of 255, so the call throws.
 */
fun String.a(): UByte {
    val uval = this.c()
    val result = if (uval != null && uval <= UByte.MAX_VALUE.toUInt()) uval.toUByte() else null
    return result ?: numberFormatError(this)
}

fun String.b(): UInt = c() ?: numberFormatError(this)

fun String.c(): UInt? {
    checkRadix(10)
    if (this.isEmpty()) return null
    var i = 0
    var start = 0
    var result = 0u
    val first = this[0]
    // A leading character below '0' is accepted only as a '+' followed by more characters. So
    // "+42" gives 42u, while "-5" and a lone "+" give null.
    if (first < '0') {
        if (this.length == 1 || first != '+') return null
        start = 1
    }
    val limit: UInt = UInt.MAX_VALUE
    // Bound checked before multiplying; tightened once to limit / 10
    var cutoff: UInt = 119304647u
    i = start
    while (i < this.length) {
        val c = this[i]
        val nextDigit = Character.digit(c.code, 10)
        if (nextDigit < 0) return null
        // Passing the initial cutoff tightens it to limit / 10, and this happens only once.
        // Passing the tightened cutoff as well, in the same step or a later one, returns null
        // because multiplying by ten would overflow.
        if (result > cutoff) {
            if (cutoff != 119304647u) return null
            cutoff = limit / 10u
            if (result > cutoff) return null
        }
        result *= 10u
        val prev = result
        result += nextDigit.toUInt()
        // Catches wrap-around on the final addition: 4294967290 plus 6 wraps past UInt.MAX_VALUE
        // to 0, which is below prev, so the result is null.
        if (result < prev) return null
        i++
    }
    return result
}

fun String.f(): UShort {
    val uval = this.c()
    val result = if (uval != null && uval <= UShort.MAX_VALUE.toUInt()) uval.toUShort() else null
    return result ?: numberFormatError(this)
}

fun String.d(): ULong {
    val ulong = this.e()
    return ulong ?: numberFormatError(this)
}

fun String.e(): ULong? {
    checkRadix(10)
    if (this.isEmpty()) return null
    var i = 0
    val first = this[0]
    if (first < '0') {
        if (this.length == 1 || first != '+') return null
        i = 1
    }
    var result: ULong = 0uL
    val limit: ULong = ULong.MAX_VALUE
    // Bound checked before multiplying; tightened once to limit / 10
    var cutoff: ULong = 512409557603043100uL
    while (i < this.length) {
        val c = this[i]
        val nextDigit = Character.digit(c.code, 10)
        if (nextDigit < 0) return null
        if (result > cutoff) {
            if (cutoff != 512409557603043100uL) return null
            cutoff = limit / 10u
            if (result > cutoff) return null
        }
        result *= 10u
        val prev = result
        result += nextDigit.toULong()
        if (result < prev) return null
        i++
    }
    return result
}

package app.core

/**
 * How a structure is written in JSON: the ordinal order is relied on by JsonStreamEncoder
 * (1 = list elements, 2 = map key/value pairs). Objects and maps use braces, lists and
 * polymorphic [type, value] pairs use brackets.
 */
enum class WriteMode(@JvmField val begin: Char, @JvmField val end: Char) {
    OBJ('{', '}'),
    LIST('[', ']'),
    MAP('{', '}'),
    POLY_OBJ('[', ']')
}

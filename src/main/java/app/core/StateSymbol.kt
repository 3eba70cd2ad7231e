package app.core

/** A named marker object, compared by identity. */
class StateSymbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}

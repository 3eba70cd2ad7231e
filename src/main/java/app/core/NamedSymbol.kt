package app.core

/**
 * A marker value that stands for a state (no value yet, no owner) and is told apart by identity;
 * its name shows in toString. kind says which family of markers it belongs to.
 */
class NamedSymbol(@JvmField val symbol: String, @JvmField val kind: Int) {
    override fun toString(): String = "<$symbol>"
}

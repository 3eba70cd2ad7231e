package app.core

/**
 * A unique marker value compared by identity; [symbol] names it in toString.
 */
class Sentinel(@JvmField val symbol: String, @JvmField val kind: Int) {
    override fun toString(): String = "<$symbol>"
}

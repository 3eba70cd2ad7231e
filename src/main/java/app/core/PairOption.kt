package app.core

/** A pair of bounds of a [ComposedConfig] (e.g. a minimum and a maximum). */
data class PairOption(val first: Int, val second: Int)

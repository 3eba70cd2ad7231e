package app.core

/** A config made of its size, pair of bounds, limit and mode parts. */
data class ComposedConfig(
    val size: SizeOption,
    val pair: PairOption,
    val limit: LimitOption,
    val mode: ModeOption
)

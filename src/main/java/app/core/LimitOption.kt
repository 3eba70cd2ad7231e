package app.core

/** The limit part of a [ComposedConfig]. */
data class LimitOption(val limit: Int)

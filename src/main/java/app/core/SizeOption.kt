package app.core

/** The size part of a [ComposedConfig]. */
data class SizeOption(val size: Int)

package app.core

/** The mode part of a [ComposedConfig]. */
enum class ModeOption {
    DEFAULT
}

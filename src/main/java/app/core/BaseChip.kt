package app.core

/** The shared empty list a list state starts from. */
object BaseChip {
    @JvmField
    val EMPTY: List<Any?> = emptyList()
}

package app.core

/**
 * A pool key that goes back to its pool through offer() once it is no longer needed.
 */
interface KeyPoolable {
    fun offer()
}

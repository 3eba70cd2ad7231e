package app.core

/**
 * Something shown over a list that can be on screen or not.
 */
interface RecyclerItemState {
    fun isShowing(): Boolean
}

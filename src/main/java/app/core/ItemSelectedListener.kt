package app.core

/**
 * Told which entry of a list the user picked, by position.
 */
fun interface ItemSelectedListener {
    fun onItemSelected(position: Int)
}

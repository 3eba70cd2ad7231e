package app.core

/** Hands out lists and takes them back; a list coming back is cleared first. */
interface ListPool {
    fun clearList(list: Any?)
}

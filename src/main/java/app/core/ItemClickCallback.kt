package app.core

/**
 * A three-argument callback (the compiled form of a Kotlin lambda or function reference). List
 * adapters call it with a row position and the row's expanded flag; a true answer means the
 * callback has handled the click itself.
 */
interface ItemClickCallback : Function3<Any?, Any?, Any?, Any?> {
    operator fun invoke(p1: Any?, p2: Any?): Any? = invoke(p1, p2, null)

    fun onItemTypeCallback(position: Int, expanded: Boolean): Boolean = invoke(position, expanded, null) == true
}

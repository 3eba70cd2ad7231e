package app.core

/** Checks shared by the collection copies. */
object CollectionHelpers {
    @JvmStatic
    fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
}

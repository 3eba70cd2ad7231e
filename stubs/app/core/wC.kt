// Stands in for wC, the R8 name of a Crashlytics helper turning a file array into a list.
package app.core

object wC {
    /** The elements of [array] as a list, an empty list for null. */
    @JvmStatic
    fun g(array: Array<out Any?>?): List<Any?> = array?.toList() ?: emptyList()
}

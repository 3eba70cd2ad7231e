/*
 * Holds a static maxOf that folds the varargs with Math.max, so maxOf(3, 7, 5) is 7 and maxOf(3)
 * is 3.
 */
package app.core

open class IntMaxBase : BaseIntHelper(0) {
    companion object {
        @JvmStatic
        fun maxOf(a: Int, vararg other: Int): Int {
            var max = a
            for (e in other) {
                max = Math.max(max, e)
            }
            return max
        }
    }
}

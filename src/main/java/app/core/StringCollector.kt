/*
 * A callback that appends each received string to the collected list. Every mode does the same.
 */
package app.core

class StringCollector(val collected: java.util.ArrayList<kotlin.String>, val mode: Int) : Function1<kotlin.String, Unit> {
    override fun invoke(result: String) = when (mode) {
        0 -> {
            collected.add(result)
            Unit
        }

        else -> {
            collected.add(result)
            Unit
        }
    }
}

/*
 * Formats a key-value pair as "first = second" after asking the tracker whether collection is
 * allowed for key and the pair's first part; both modes behave the same.
 */
package app.core

class PairFormatter(val target: AnalyticsTracker2, val key: String, val mode: Int) : (Pair<String, String>) -> String {
    override fun invoke(pair: Pair<String, String>): String {
        return when (mode) {
            0 -> {
                // For ("for", "add") this returns "for = add" whatever the check answers.
                target.isCollectionAllowed(key, pair.first)
                "${pair.first} = ${pair.second}"
            }
            else -> {
                target.isCollectionAllowed(key, pair.first)
                "${pair.first} = ${pair.second}"
            }
        }
    }
}

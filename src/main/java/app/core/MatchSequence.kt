/*
 * A lazy sequence of regex matches in which every iterator call builds a fresh MatchIterator over
 * this input, start index and next-match function.
 */
package app.core

import kotlin.text.MatchResult

class MatchSequence(
    val input: CharSequence,
    val startIndex: Int,
    val getNextMatch: (CharSequence, Int) -> MatchResult?
) : Sequence<MatchResult> {

    override fun iterator(): Iterator<MatchResult> {
        return MatchIterator(this)
    }
}

package app.core

import kotlin.text.MatchResult

/**
 * Iterator of a [MatchSequence]: the first match is looked for at startIndex, each later one
 * with the match's own next().
 */
class MatchIterator(val owner: MatchSequence) : Iterator<MatchResult> {
    // -2 not started, -1 not looked ahead yet, 0 no match left, 1 nextMatch holds the next match
    var nextState: Int = -2
    var nextMatch: MatchResult? = null

    private fun calcNext() {
        nextMatch = if (nextState == -2) owner.getNextMatch(owner.input, owner.startIndex) else nextMatch?.next()
        nextState = if (nextMatch == null) 0 else 1
    }

    override fun next(): MatchResult {
        if (nextState < 0) calcNext()
        if (nextState == 0) throw NoSuchElementException()
        val result = nextMatch as MatchResult
        nextState = -1
        return result
    }

    override fun hasNext(): Boolean {
        if (nextState < 0) calcNext()
        return nextState == 1
    }
}

package app.core

import kotlin.coroutines.Continuation

/**
 * The predicate "the subscriber count is positive", which waits for a shared flow's first
 * subscriber. [arity] and [completion] are the shape of the compiled lambda it stands for.
 */
class CollectionLambda(val arity: Int, val completion: Continuation<Any?>?) : suspend (Int) -> Boolean {
    override suspend fun invoke(count: Int): Boolean = count > 0
}

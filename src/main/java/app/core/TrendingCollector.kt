/*
 * A coroutine body that collects the TrendingHost view model's trendingEvents with a
 * CollectorForTrending. Label 0 starts collecting and may suspend, label 1 resumes after that
 * suspension and checks the result, and any other label throws.
 */
package app.core

import kotlin.coroutines.Continuation

class TrendingCollector constructor(val owner: TrendingHost, continuation: Continuation<Unit>?) :
    SuspendBlock(2, continuation),
    Function2<Any?, Any?, Any?> {
    var label = 0

    /**
     * Each call makes a fresh instance starting at label 0.
     */
    override fun create(any: Any?, continuation: Continuation<*>): Continuation<Unit> {
        return TrendingCollector(owner, continuation as Continuation<Unit>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as io, p2 as Continuation<*>) as TrendingCollector).invokeSuspend(
            Unit
        )
    }

    override fun invokeSuspend(p0: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                DelayHelper2.throwOnFailure(p0)
                val events = (owner.viewModel as NewsFeedViewModel).trendingEvents
                label = 1
                if (events.collect(CollectorForTrending(owner, 0), this) === suspended) {
                    return suspended
                }
            }
            1 -> DelayHelper2.throwOnFailure(p0)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

}

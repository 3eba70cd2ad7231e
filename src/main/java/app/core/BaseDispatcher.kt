/*
 * Base for dispatchers that sit in a coroutine context as its ContinuationInterceptor element,
 * with subclasses supplying dispatch. The polymorphic key lets a lookup by either
 * ContinuationInterceptor or BaseDispatcher.Key find the same element, and removing by either key
 * removes it.
 */
package app.core

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.getPolymorphicElement
import kotlin.coroutines.minusPolymorphicKey

@OptIn(ExperimentalStdlibApi::class)
public abstract class BaseDispatcher :
    AbstractCoroutineContextElement(ContinuationInterceptor),
    ContinuationInterceptor {

    public final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return getPolymorphicElement(key)
    }

    public final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return minusPolymorphicKey(key)
    }

    public abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * Returns false only when the receiver is an UnconfinedDispatcher, and subclasses may override
     * this.
     */
    public open fun isDispatchNeeded(context: CoroutineContext): Boolean = this !is UnconfinedDispatcher
    public open fun dispatchSafely(context: CoroutineContext, block: Runnable) {
        dispatch(context, block)
    }

    /**
     * The parallelism value is checked through DelayHelper before this dispatcher and the limit
     * are handed to LimitedDispatcher.
     */
    public open fun limitedParallelism(parallelism: Int): BaseDispatcher {
        DelayHelper.checkParallelism(parallelism)
        return LimitedDispatcher(this, parallelism)
    }

    override fun toString(): String {
        val javaClass = this::class.java
        return "${javaClass.simpleName}@${ChannelFactory.hexAddress(this)}"
    }

    /**
     * safeCast yields null for interceptors that are not a BaseDispatcher, so a get with this key
     * returns null for them.
     */
    public companion object Key : AbstractCoroutineContextKey<ContinuationInterceptor, BaseDispatcher>(
        baseKey = ContinuationInterceptor,
        safeCast = { element ->
            element as? BaseDispatcher
        },
    )
}

/*
 * Coroutine context key whose equality follows the wrapped ThreadLocal.
 */
package app.core

import kotlin.coroutines.CoroutineContext

data class ThreadLocalKey(val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<CoroutineContext.Element>

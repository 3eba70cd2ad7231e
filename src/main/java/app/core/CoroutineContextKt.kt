@file:JvmName("CoroutineContextKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.core

import kotlinx.coroutines.UndispatchedCoroutine as UndispatchedCompletion
import kotlin.coroutines.jvm.internal.CoroutineStackFrame as StackFrame
import kotlinx.coroutines.CoroutineScope as TaskScope
import kotlinx.coroutines.DispatchedCoroutine as DispatchedFrame
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CopyableThreadContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun mergeContexts(
    context: CoroutineContext,
    element: CoroutineContext,
    isNewCoroutine: Boolean,
): CoroutineContext {
    // When neither side has a copyable element, plain context addition is enough.
    val hasCopyable = context.fold(false, CopyableElementCheck.instance)
    val elementHasCopyable = element.fold(false, CopyableElementCheck.instance)
    if (!hasCopyable && !elementHasCopyable) {
        return context + element
    }
    var leftover = element
    // Otherwise both sides are refolded before combining: copyable elements sharing a key are merged
    // for the child, and other elements from `element` still win on key clashes because they sit on
    // the right of +.
    val folded = context.fold<CoroutineContext>(EmptyCoroutineContext) { result, current ->
        if (current !is CopyableThreadContextElement<*>) return@fold result + current
        val newElement = leftover[current.key]
        if (newElement == null) {
            result + if (isNewCoroutine) current.copyForChild() else current
        } else {
            leftover = leftover.minusKey(current.key)
            @Suppress("UNCHECKED_CAST")
            val copyable = current as CopyableThreadContextElement<Any?>
            result + copyable.mergeForChild(newElement)
        }
    }
    if (elementHasCopyable) {
        leftover = leftover.fold<CoroutineContext>(EmptyCoroutineContext, CopyElementFold.instance)
    }
    return folded + leftover
}

fun newCoroutineScopeContext(
    scope: TaskScope,
    context: CoroutineContext,
): CoroutineContext {
    val combined = mergeContexts(scope.coroutineContext, context, true)
    val default = Dispatchers.Default
    // A context without a ContinuationInterceptor gets the default dispatcher, so the new scope
    // has one.
    val debug = if (combined !== default && combined[ContinuationInterceptor] == null) combined + default else combined
    return debug
}

fun updateUndispatchedCompletion(
    continuation: Continuation<*>,
    context: CoroutineContext,
    oldValue: Any?,
): UndispatchedCompletion<*>? {
    var completion: UndispatchedCompletion<*>? = null
    // Frames are walked only when the context carries the undispatched marker; otherwise the
    // result is null.
    if (continuation is StackFrame && context[UndispatchedMarker.key] != null) {
        var frame: StackFrame = continuation
        // Climbs caller frames until it reaches a dispatched frame or the chain ends. The first
        // UndispatchedCompletion found saves oldValue.
        while (frame !is DispatchedFrame<*>) {
            frame = frame.callerFrame ?: break
            if (frame is UndispatchedCompletion<*>) {
                completion = frame
                break
            }
        }
        completion?.saveThreadContext(context, oldValue)
        return completion
    }
    return completion
}

/**
 * The same for a [Continuation2] chain: the first [DispatchedContinuationBase] among the caller
 * frames (up to a dispatched frame) saves [oldValue] to restore later. Null when the context has
 * no undispatched marker or no such completion is found. [T] is the completion type the caller
 * expects.
 */
@Suppress("UNCHECKED_CAST")
fun <T : DispatchedContinuationBase> updateUndispatchedCompletion(
    continuation: Continuation2<*>,
    context: CoroutineContext,
    oldValue: Any?,
): T? {
    if (context[UndispatchedMarker.key] == null) return null
    var frame: Any? = continuation
    var completion: DispatchedContinuationBase? = null
    while (frame != null && frame !is DispatchedFrame<*>) {
        if (frame is DispatchedContinuationBase) {
            completion = frame
            break
        }
        frame = (frame as? StackFrame)?.callerFrame
    }
    completion?.saveContext(context, oldValue)
    return completion as T?
}

/**
 * The library's marker of an undispatched start, which is not public: its key is read once by
 * reflection.
 */
private object UndispatchedMarker {
    @Suppress("UNCHECKED_CAST")
    val key: CoroutineContext.Key<CoroutineContext.Element> by lazy {
        val field = Class.forName("kotlinx.coroutines.UndispatchedMarker").getDeclaredField("INSTANCE")
        field.isAccessible = true
        field.get(null) as CoroutineContext.Key<CoroutineContext.Element>
    }
}

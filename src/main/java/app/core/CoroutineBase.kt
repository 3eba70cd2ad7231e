package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

/** A coroutine started on its own (no result), whose subclasses decide how its failure is handled. */
@OptIn(InternalCoroutinesApi::class)
abstract class CoroutineBase(parentContext: CoroutineContext, active: Boolean) :
    AbstractCoroutine<Unit>(parentContext, true, active)

package app.core

import kotlin.coroutines.CoroutineContext

/** A coroutine context element that belongs to a scope; [ElementFilter] picks these out of a context. */
interface ScopedElement : CoroutineContext.Element

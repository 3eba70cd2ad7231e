package app.core

import kotlinx.coroutines.CoroutineScope

/** A suspending action run in a scope with one input (see SuspendActionRunner). */
typealias SuspendAction = suspend (CoroutineScope, ActionInput) -> Unit

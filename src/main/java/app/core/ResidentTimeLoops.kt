package app.core

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * The resident service's time loop as CoroutineLauncher.launch runs it; [completion] is the
 * compiled call's continuation slot, unused.
 */
fun ResidentTimeLoop(start: Ref.LongRef, prefs: AppPrefs, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { ResidentTimeLoop(start, prefs).keepAliveProcvessV2() }

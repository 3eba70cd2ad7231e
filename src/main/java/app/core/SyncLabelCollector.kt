package app.core

import app.core.AppUtils2.formatCount
// The Me page's view model: UserProfileCollector (kind 5) hands it over.
import app.core.MeViewModel as SyncViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Each call emits the current pending count, formatted, once.
 */
class SyncLabelCollector(private val vm: SyncViewModel) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(vm: SyncViewModel, completion: Continuation<*>?) : this(vm)

    override suspend fun invoke(scope: CoroutineScope) = collect()

    suspend fun collect() {
        val label = formatCount(AppGlobals.pendingCounter().count())
        vm.labelFlow.emit(label)
    }
}

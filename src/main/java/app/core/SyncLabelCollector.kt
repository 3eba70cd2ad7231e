package app.core

/**
 * Each call emits the current pending count, formatted, once.
 */
class SyncLabelCollector(private val vm: SyncViewModel) {
    suspend fun collect() {
        val label = formatCount(AppGlobals.pendingCounter().count())
        vm.labelFlow.emit(label)
    }
}

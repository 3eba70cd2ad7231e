/*
 * Marks each item in the view model's current state as shown and not expanded, then emits
 * pendingValue into loadedFlow.
 */
package app.core

class ResetFlagsCollector(private val vm: BookmarkViewModel) {
    suspend fun collect() {
        for (item in vm.state.value.items) {
            if (!item.shown) {
                item.shown = true
            }

            if (item.expanded) {
                item.expanded = false
            }
        }

        val value = vm.pendingValue
        vm.loadedFlow.emit(value)
    }
}

/*
 * Handles values from three different flows for FollowViewModel, choosing by kind. Kind 0 treats
 * the value as the item list, kind 1 as a pair of a Boolean flag and a count, and any other kind
 * as a ClearAllEvent.
 */
package app.core

import com.elteren.news.radar.R

internal class HomeFlowCollector(private val owner: FollowViewModel, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            val list = value as List<*>
            // The refresh spinner mirrors the state's loading flag each time a new list arrives.
            owner.binding.refreshLayout.isRefreshing = (owner.viewModel().state.value as FeedState).isLoading()
            // The second argument is built from the same owner and list that are submitted.
            owner.listAdapter.submitList(list, RecyclerViewPageRecyclerViewAdapter6(4, owner, list))
            return
        }
        if (kind == 1) {
            val pair = value as Pair<*, *>
            // A count of 0 or below does nothing; for example (true, 3) launches
            // UpdateNotificationsCoroutine with flag true.
            if ((pair.second as Number).toLong() > 0L) {
                val viewModel = owner.viewModel()
                val flag = pair.first as Boolean
                CoroutineLauncher.launch(CoroutineScopes.scopeOf(viewModel), null, UpdateNotificationsCoroutine(viewModel, flag, null), 3)
            }
            return
        }
        // Any value that is not a ClearAllEvent throws ClassCastException here.
        value as ClearAllEvent
        // Only ask for confirmation when there is something to clear.
        if ((owner.viewModel().state.value as FeedState).items.isNotEmpty()) {
            val activity = owner.activity
            // With no activity, no dialog is shown and the event is dropped.
            if (activity != null) {
                val deleteAllDialog = DeleteAllDialog(activity, 0)
                deleteAllDialog.content = owner.getString(R.string.clear_all_notification)
                // Confirming runs SwitchCallback kind 25 on the owner; cancel and dismiss use
                // ComponentFactory2 kinds 16 and 17.
                deleteAllDialog.onConfirm = SwitchCallback(owner, 25)::invoke
                deleteAllDialog.onCancel = ComponentFactory2(16)::invoke
                deleteAllDialog.onDismiss = ComponentFactory2(17)::invoke
                deleteAllDialog.show()
            }
        }
    }
}

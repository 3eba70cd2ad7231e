/*
 * Dispatches list events for a feed page. In mode 0 it takes a Boolean and refreshes the list
 * layout when it is false. In any other mode it takes a ListAction and, by its ordinal, runs the
 * owner's refresh callback, saves the scroll position, or asks the feed view model to reload.
 */
package app.core

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
// The feed page helper's view model is the news feed's (NewsBaseFragment sets it).
import app.core.NewsFeedViewModel as FeedViewModel

class ListEventHandler(val owner: AdResult2, val mode: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A null or non-Boolean value throws here; true does nothing.
                if (!(value as Boolean)) {
                    ViewUtils2.scheduleLayoutRefresh((owner.binding as CommentBinding2).recyclerView as RecyclerView)
                }
            }
            else -> {
                val action = value as ListAction
                // Both casts run before the ordinal is checked, so every action, even a plain
                // refresh, needs a feed view model and a comment binding.
                val viewModel = owner.viewModel as FeedViewModel
                val binding = owner.binding as CommentBinding2
                // Handled by the ordinal of the action
                when (action.ordinal) {
                    0 -> {
                        viewModel.javaClass
                        (owner.onRefresh as Function0<*>?)?.invoke()
                    }

                    1 -> {
                        (binding.recyclerView as RecyclerView).layoutManager.let {
                            if (it is LinearLayoutManager) {
                                // A position is saved only for a linear layout manager; any other
                                // kind, or none, is ignored.
                                owner.savePosition(it.T0())
                            }
                        }
                    }

                    2 -> {
                        // The current feed state decides whether a reload may start, and both
                        // calls pass true; when the state refuses, nothing happens.
                        if ((viewModel.feedState.value as FeedState).canReload(true)) {
                            viewModel.reload(true)
                        }
                    }

                    3 -> {
                        (binding.recyclerView as RecyclerView).layoutManager
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}

/*
 * Applies flow values to a CommentActivity, chosen by kind. Kind 0 takes a nullable string and
 * sets the input hint from it, skipping null. Other kinds take a list, sync the refresh spinner
 * with the view model's loading state, and submit the list.
 */
package app.core

import androidx.appcompat.widget.AppCompatEditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.elteren.news.radar.ui.home.comment.CommentActivity

class CommentFlowCollector(val activity: CommentActivity, val kind: Int) : FlowSink {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val text = value as String?
                if (text != null) {
                    (activity.binding.inputView as AppCompatEditText).hint = CommentActivity.replyHint(text)
                }
            }
            else -> {
                val list = value as List<*>
                (activity.binding.refreshView as SwipeRefreshLayout).isRefreshing =
                    (activity.getViewModel().state.value as RefreshState).isLoading()
                activity.adapter.value.submitItems(list, DeferredAction(16, activity, list))
            }
        }
    }
}

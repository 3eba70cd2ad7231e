/*
 * Collects the activity's view-model comment flow into a collector bound to that activity,
 * suspending while it runs.
 */
package app.core

import com.elteren.news.radar.ui.home.comment.CommentActivity

class CommentLoader constructor(val commentActivity: CommentActivity) {

    suspend fun run() {

        commentActivity.viewModel.commentFlow.collect(CommentFlowCollector(commentActivity, 1))
    }
}

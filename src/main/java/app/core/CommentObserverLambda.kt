/*
 * Collects the activity's view-model comment flow through a CommentFlowCollector.
 */
package app.core

import com.elteren.news.radar.ui.home.comment.CommentActivity

private suspend fun CommentActivity.observeComments() {
    viewModel.commentFlow.collect(CommentFlowCollector(this, 1))
}

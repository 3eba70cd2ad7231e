/*
 * Loads one page of comments for the view model's news item and writes the outcome into the
 * comments state. A still-active earlier load job is cancelled and awaited before anything else
 * happens. The page at vm.page is then requested with targetCommentId. With filterFlag set, the
 * page is appended to the current items; otherwise it replaces them.
 */
package app.core

import info.garlalix.news.datasource.network.model.NetworkCommentsData

import kotlinx.coroutines.Job

suspend fun CommentsLoadContinuation(
    loadJob: Job?,
    viewModel: CommentViewModel,
    filterFlag: Boolean,
) {
    val vm = viewModel
    val type = vm.targetCommentId
    val filter = vm.commentsState
    if (loadJob != null && loadJob.isActive) {
        JobExtensions.cancelAndJoin(loadJob)
    }
    vm.newsProcessor.processPendingNews(vm.news)
    val result = Analytics2.commentsApi().fetchCommentsPage(vm.news.id.toString(), type, vm.page)
    val error = NetworkResultExtensions.getFailure(result)
    val finalState = if (error != null) {
        // On failure, existing items stay in a loaded state when not appending, and its flag is
        // true only once page is above 0.
        if (vm.commentsState.value.items.isNotEmpty() && !filterFlag) {
            LoadedState(vm.commentsState.value.items, 0 < vm.page)
        } else {
            ErrorState(vm.commentsState.value.items, filterFlag)
        }
    } else {
        val comments = result.getOrNull()
        vm.totalCount.updateState(null, comments?.commentCount ?: 0)
        val pageComments = comments?.commentData
        val commentList = if (pageComments != null) {
            pageComments.map { CommentItem(it, vm.news) }
        } else {
            emptyList()
        }
        val combined =
            if (filterFlag) vm.commentsState.value.items + commentList else commentList

        // With a target comment id, the first item of the first load becomes the parent comment.
        if (type != null && type.isNotEmpty() && vm.parentComment == null) {
            val parent = (combined.firstOrNull() as? CommentItem)?.comment
            vm.parentComment = parent
            vm.targetComment.value = parent?.id
        }
        vm.page++
        LoadedState(combined, commentList.isNotEmpty())
    }
    filter.updateState(null, finalState)
}

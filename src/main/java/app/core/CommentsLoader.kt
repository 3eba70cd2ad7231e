package app.core

/** Loads the comments of [viewModel] again from the first page; [pageSize] is the page size asked for. */
class CommentsLoader(@JvmField val viewModel: CommentsViewModel, @JvmField val pageSize: Int) : () -> Unit {
    override fun invoke() = viewModel.load(true, pageSize)
}

package app.core

/** Loads the trending feed of [viewModel] again; [kind] 1 reloads from the first page. */
class TrendingLoader(@JvmField val viewModel: FeedViewModel, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() = viewModel.refresh(kind != 1)
}

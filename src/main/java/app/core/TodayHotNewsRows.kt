package app.core

/**
 * The rows of today's hot news page (TodayHotNewsActivity's list, which registers none itself), as
 * the search page's hot list (HotNewsFragment) registers them: its footer row, the loading row and
 * each news (NewsItemState) in the hot news row.
 */
fun ListHandlerB.withHotNewsRows(): ListHandlerB = apply {
    delegates.register(2, false, ItemDelegate(BindingFactory(16), TypeCheckPredicate(3, 15), AdapterBindings(21), ItemDiff.INSTANCE))
    delegates.register(0, false, ForecastUtils.defaultDelegate())
    delegates.register(4, false, ItemDelegate(BindingFactory(28), TypeCheckPredicate(3, 28), DelegateBlock(2), CardDiff.INSTANCE))
}

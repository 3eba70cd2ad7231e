package app.core

/** The shared row parts of the news lists: [NEWS_LIST] gives a news row's inflater for its parent. */
object ListenerDefaults {
    @JvmField
    val NEWS_LIST = BindingInflaterLambda.inflater25
}

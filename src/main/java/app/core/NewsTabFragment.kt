package app.core

/** The For You page of the home tab; its feed is the one the home fragment itself holds. */
class NewsTabFragment : NewsListFragment() {
    override val category: String
        get() = "ForYou"
}

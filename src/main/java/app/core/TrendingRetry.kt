package app.core

/** The retry of the trending feed's status row: [kind] 0 after an error, 1 while loading; both load again. */
class TrendingRetry(@JvmField val fetch: TrendingLoader, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() = fetch.invoke()
}

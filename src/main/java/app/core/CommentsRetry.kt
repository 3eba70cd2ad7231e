package app.core

/** The retry of a comment list's status row: [kind] 0 after an error, 1 while loading; both load again. */
class CommentsRetry(@JvmField val fetch: CommentsLoader, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() = fetch.invoke()
}

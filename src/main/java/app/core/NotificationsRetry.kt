package app.core

/** The retry of the notification list's status row: [kind] 0 after an error, 1 while loading; both read again. */
class NotificationsRetry(@JvmField val viewModel: NewsListViewModel, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() = viewModel.reload()
}

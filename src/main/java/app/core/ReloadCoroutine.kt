package app.core

/**
 * Suspending wrapper; all work happens in source.reload().
 */
suspend fun reloadFollowing(source: FollowingViewModel) {
    source.reload()
}

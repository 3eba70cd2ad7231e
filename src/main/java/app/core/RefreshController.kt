package app.core

/**
 * A screen whose data comes from a repository that can reload it; SuspendRefreshAction asks for a
 * reload with no key.
 */
interface RefreshController {
    val repository: Repository

    /** Reloads the data for [key] (null: everything), suspending until it is done. */
    interface Repository {
        suspend fun refresh(key: Any?)
    }
}

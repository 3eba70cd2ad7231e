package app.core

/**
 * The outcome of a remote config fetch: [status] 0 when new configs were fetched (then in
 * [fetchedConfigs]), 1 when the backend had nothing newer, 2 when the fetch was throttled.
 */
class TaskResult(@JvmField val status: Int, @JvmField val fetchedConfigs: ConfigContainer?) {
    companion object {
        const val STATUS_FETCHED = 0
        const val STATUS_NO_CHANGE = 1
        const val STATUS_THROTTLED = 2
    }
}

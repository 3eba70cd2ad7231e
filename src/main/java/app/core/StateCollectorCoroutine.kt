/*
 * Suspends while collecting statusFlow, passing each status to applyStatus.
 */
package app.core

internal suspend fun CoroutineLauncher(
    activity: SettingsViewModel,
) {
    FlowUtils.collectAll(activity.statusFlow) { status ->
        activity.applyStatus(status)
    }
}

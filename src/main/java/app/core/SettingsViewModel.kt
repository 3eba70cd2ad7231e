/*
 * Exposes the latest status as a StateFlow and keeps a settings list built from user-saved entries
 * followed by filtered Preferences defaults.
 */
package app.core

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class SettingsViewModel : CloseableRegistry() {
    val statusFlow = ActivityTracker2.distinctFlow(Analytics.statusRepository().observe())
        .stateIn(CoroutineScopes.scopeOf(this), SharingStarted.WhileSubscribed(), null)
    val mutableStatus = BackPressedCallbacks.of(null)
    val statusReadOnly: LocationState<Any?> = LocationState(mutableStatus)
    val settingsState: LockHolder<List<SettingItem>> = BackPressedCallbacks.of(EmptyValue.instance)
    val settingsReadOnly: LocationState<List<SettingItem>> = LocationState(settingsState)

    var worker: LoggingScope? = null

    suspend fun loadAndPublish() {
        // Drops each Preferences entry for which AdapterBindings(16) returns true, then maps the
        // rest to items with localized titles.
        val defaults: List<SettingItem> = Preferences.values().toMutableList()
            .apply { removeAll { AdapterBindings(16).invoke(it) == true } }
            .toTypedArray()
            .map {
                SettingItem(
                    key = it.key,
                    title = AppUtils2.getString(it.titleRes),
                )
            }

        val local: List<SettingItem> = Analytics.userRepository().loadSettings().map { SettingItem(key = it.key, title = it.title) }

        // Saved items come first and defaults are appended. Items with the same key are not
        // merged, so both stay in the list.
        settingsState.updateState(null, local + defaults)

    }

    /** Publishes the latest status to [statusReadOnly]. */
    fun applyStatus(status: Any?) {
        @Suppress("UNCHECKED_CAST")
        (mutableStatus as kotlinx.coroutines.flow.MutableStateFlow<Any?>).value = status
    }
}

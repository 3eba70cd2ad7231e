/*
 * Applies one preference change to SettingsPreferences. A non-null value is stored under the key,
 * and null removes the key after a mutability check. The owner is notified afterwards in either
 * case.
 */
package app.core

internal class ContextValueUpdater(
    private val value: Any?,
    private val key: PreferenceKey,
    private val owner: PreferencesRepository,
) {
    suspend fun invokeSuspend(receiver: SettingsPreferences) {
        if (value != null) {
            receiver.put(key, value)
        } else {
            receiver.checkMutable()
            receiver.valuesMap.remove(key)
        }
        owner.onUpdated(receiver)
    }
}

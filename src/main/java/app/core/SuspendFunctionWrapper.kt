/*
 * Runs a suspend edit on a new SettingsPreferences built from a mutable map of the input's
 * entries, then returns that new instance.
 */
package app.core

class SuspendFunctionWrapper(private val function: suspend (SettingsPreferences) -> Unit) {

    suspend fun run(preferences: SettingsPreferences): SettingsPreferences {
        val mutablePreferences = SettingsPreferences(MapUtils.toMutableMap(preferences.asMap()), false)
        // The function sees only the new instance, so its edits show in the returned value.
        function(mutablePreferences)
        return mutablePreferences
    }
}

package app.core

/** A repository of settings kept in preferences: told after each edit with the edited preferences. */
interface PreferencesRepository {
    fun onUpdated(preferences: SettingsPreferences)
}

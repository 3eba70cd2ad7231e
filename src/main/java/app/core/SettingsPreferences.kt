@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import androidx.datastore.preferences.core.Preferences

/** Preferences being edited (DataStore's MutablePreferences). */
typealias SettingsPreferences = androidx.datastore.preferences.core.MutablePreferences

/** Stores [value] under [key], whatever the key's type (fails once the preferences are frozen). */
fun SettingsPreferences.put(key: Preferences.Key<*>, value: Any?) = setUnchecked(key, value)

/** Fails when these preferences are frozen, no longer editable. */
fun SettingsPreferences.checkMutable() = checkNotFrozen()

/** The map of the values by key, as stored. */
val SettingsPreferences.valuesMap: MutableMap<Preferences.Key<*>, Any>
    get() = preferencesMap

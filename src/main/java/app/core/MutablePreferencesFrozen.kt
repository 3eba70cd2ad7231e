package app.core

import androidx.datastore.preferences.core.MutablePreferences
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The private `frozen` flag of DataStore's [MutablePreferences] (a frozen copy refuses edits), read
 * reflectively: the library sets it only through an internal function.
 */
val MutablePreferences.frozen: Lazy<AtomicBoolean>
    get() {
        val field = MutablePreferences::class.java.getDeclaredField("frozen")
        field.isAccessible = true
        return lazyOf(field.get(this) as AtomicBoolean)
    }

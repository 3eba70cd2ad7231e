package app.core

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

/** Default data for preferences stores. */
object DefaultValues {
    /** A corrupt store starts over empty. */
    @JvmField
    val emptyFallback: (CorruptionException) -> Preferences = { emptyPreferences() }

    @JvmField
    val EMPTY: (CorruptionException) -> Preferences = emptyFallback
}

package app.core

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences

/** Replaces a corrupt preferences file with the data its function gives. */
typealias FallbackHandler = ReplaceFileCorruptionHandler<Preferences>

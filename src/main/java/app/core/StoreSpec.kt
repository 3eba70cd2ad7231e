package app.core

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences

/** What a preferences store does with a corrupt file: it is replaced by the handler's data. */
typealias StoreSpec = ReplaceFileCorruptionHandler<Preferences>

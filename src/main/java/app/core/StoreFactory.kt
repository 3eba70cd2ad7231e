/*
 * Builds a preferences DataStore through PreferenceDataStoreFactory, with an optional handler that
 * replaces a corrupt file's data.
 */
package app.core

import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

/** Makes preferences stores over a file. */
object StoreFactory {
    /**
     * produceFile is handed on uncalled, so the store resolves its file only when it first needs
     * it.
     */
    @JvmStatic
    fun create(corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?, produceFile: () -> File): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(corruptionHandler = corruptionHandler, produceFile = produceFile)
}

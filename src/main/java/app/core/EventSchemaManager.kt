package app.core

import android.content.Context
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory

/**
 * The event store's schema helper of the data-transport runtime (its SQLiteOpenHelper), made
 * through the runtime's public factory: `EventSchemaManager(context, dbName, version)`.
 */
object EventSchemaManager {
    /** The newest schema version the runtime knows, read from its helper class. */
    val SCHEMA_VERSION: Int
        get() {
            val field = Class.forName("com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager")
                .getDeclaredField("SCHEMA_VERSION")
            field.isAccessible = true
            return field.getInt(null)
        }

    operator fun invoke(context: Context, dbName: String, schemaVersion: Int): Any =
        SchemaManager_Factory.newInstance(context, dbName, schemaVersion)
}

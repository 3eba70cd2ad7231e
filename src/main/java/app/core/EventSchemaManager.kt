package app.core

import android.content.Context

/**
 * The event store's schema helper of the data-transport runtime (its SQLiteOpenHelper, a class
 * the runtime keeps to its package, so reached by reflection): `EventSchemaManager(context, dbName, version)`.
 */
object EventSchemaManager {
    /** The newest schema version the runtime knows, read from its helper class. */
    val SCHEMA_VERSION: Int
        get() {
            val field = helperClass().getDeclaredField("SCHEMA_VERSION")
            field.isAccessible = true
            return field.getInt(null)
        }

    operator fun invoke(context: Context, dbName: String, schemaVersion: Int): Any {
        val constructor = helperClass().getDeclaredConstructor(Context::class.java, String::class.java, Int::class.javaPrimitiveType)
        constructor.isAccessible = true
        return constructor.newInstance(context, dbName, schemaVersion)
    }

    private fun helperClass(): Class<*> =
        Class.forName("com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager")
}

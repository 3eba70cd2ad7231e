package app.core

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * One upgrade step of NewsDatabase, from startVersion to endVersion; kind numbers the step (12 is
 * the hand-written 3→4, 13 to 17 the others). A step brings the database to the current schema of
 * DatabaseCallback: it creates the tables an older version lacks and adds the columns an older
 * table lacks, keeping every row already stored.
 */
class NewsMigration(startVersion: Int, endVersion: Int, val kind: Int) : Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        for ((table, create) in DatabaseCallback.CREATE_TABLES) {
            upgradeTable(db, table, create)
        }
    }

    companion object {
        /**
         * Creates table from create when it is missing; otherwise adds each column of create that the
         * stored table lacks, with a default (0 or '') when the column is NOT NULL.
         */
        @JvmStatic
        fun upgradeTable(db: SupportSQLiteDatabase, table: String, create: String) {
            val existing = HashSet<String>()
            db.query("PRAGMA table_info(`$table`)").use { cursor ->
                val nameIndex = cursor.getColumnIndex("name")
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(nameIndex))
                }
            }
            if (existing.isEmpty()) {
                db.execSQL(create)
                return
            }
            val body = create.substring(create.indexOf('(') + 1, create.lastIndexOf(')'))
            for (definition in body.split(", ")) {
                val match = COLUMN.matchEntire(definition.trim()) ?: continue
                val name = match.groupValues[1]
                if (name in existing) continue
                val type = match.groupValues[2]
                val notNull = match.groupValues[3].isNotEmpty()
                val default = when {
                    !notNull -> ""
                    type == "TEXT" -> " DEFAULT ''"
                    else -> " DEFAULT 0"
                }
                db.execSQL("ALTER TABLE `$table` ADD COLUMN `$name` $type${match.groupValues[3]}$default")
            }
        }

        private val COLUMN = Regex("`([A-Za-z_]+)` (TEXT|INTEGER|REAL|BLOB)( NOT NULL)?")
    }
}

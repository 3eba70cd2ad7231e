package app.core

import androidx.room.RoomDatabase
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao

// The calls the work copies make on WorkManager's database under their short names.

/** The work specs of this database. */
fun WorkDatabase.v(): WorkSpecDao = workSpecDao()

/** The progress table of this database. */
fun WorkDatabase.u(): ProgressStore = ProgressStore(this)

/** The spec of the work [id], or null if there is none. */
fun WorkSpecDao.findWorkSpec(id: String): WorkSpec? = getWorkSpec(id)

/** Begins a transaction. */
fun RoomDatabase.begin() = beginTransaction()

/** Ends the current transaction: commits it if marked successful, else rolls it back. */
fun RoomDatabase.end() = endTransaction()

/** Throws when called inside a suspending transaction, which a blocking call can't join. */
fun RoomDatabase.assertNotSuspending() = assertNotSuspendingTransaction()

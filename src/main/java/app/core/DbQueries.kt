package app.core

/** The Room query helpers (a statement run on a database, giving a cursor), under the name the work DAOs use. */
typealias DbQueries = ActivityTracker2

/** RoomDatabase.assertNotSuspendingTransaction under the short name the work DAOs call it by. */
@android.annotation.SuppressLint("RestrictedApi")
fun androidx.room.RoomDatabase.b() = assertNotSuspendingTransaction()

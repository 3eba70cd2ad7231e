package app.core

import androidx.room.RoomDatabase

/** A Room database, as the transaction helpers name it. */
typealias DatabaseBase = RoomDatabase

/** Begins a transaction on this database's connection. */
fun DatabaseBase.startTransaction() = beginTransaction()

/** Marks the current transaction successful, so [finishTransaction] commits it. */
fun DatabaseBase.markSuccessful() = setTransactionSuccessful()

/** Ends the current transaction: commits it if marked successful, else rolls it back. */
fun DatabaseBase.finishTransaction() = endTransaction()

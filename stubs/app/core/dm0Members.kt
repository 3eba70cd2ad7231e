// Stands in for the R8 short names of RoomDatabase's transaction members (dm0 is RoomDatabase) as the DAO copies call them.
package app.core

/** assertNotMainThread */
fun dm0.b() = assertNotMainThread()

/** beginTransaction */
fun dm0.c() = beginTransaction()

/** setTransactionSuccessful */
fun dm0.o() = setTransactionSuccessful()

/** endTransaction */
fun dm0.j() = endTransaction()

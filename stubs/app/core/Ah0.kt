// Stand-in for the R8 short name app.core.Ah0: DataStore's read scope (a connection to the
// store's file that reads the current value; no served datastore-core version has it), with
// a() the suspending read and close() ending the scope.
package app.core

import java.io.Closeable

interface Ah0 : Closeable {
    suspend fun a(): Any?
}

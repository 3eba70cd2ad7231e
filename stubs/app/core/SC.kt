// Stand-in for the R8 short name app.core.SC: DataStore's ReadException<T> state, the last read
// failed with the error b.
package app.core

class SC<T>(@JvmField val b: Throwable) : uu0<T>()

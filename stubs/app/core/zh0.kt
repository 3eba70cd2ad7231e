// Stand-in for the R8 short name app.core.zh0: DataStore's Final<T> state, the store closed with
// the error b.
package app.core

class zh0<T>(@JvmField val b: Throwable) : uu0<T>()

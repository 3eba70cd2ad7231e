// Stand-in for the R8 short name app.core.sr: DataStore's Data<T> state, holding the value read (b).
package app.core

class sr<T>(@JvmField val b: T) : uu0<T>()

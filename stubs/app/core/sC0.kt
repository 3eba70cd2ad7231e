// Stand-in for the R8 short name app.core.sC0: DataStore's UnInitialized state, nothing read yet.
package app.core

object sC0 : uu0<Any?>()

// Stand-in for the R8 short name app.core.uu0: DataStore's State<T>, the state of a store's value
// (private to datastore-core in every served version). Its kinds: sr (the data), zh0 (closed
// with an error), SC (a read error), sC0 (not read yet).
package app.core

abstract class uu0<T>

// Stands in for ip0, the R8 name of kotlinx.coroutines' SelectInstance: a select that clauses register with.
package app.core

interface ip0

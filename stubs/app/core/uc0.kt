// Stands in for uc0, the R8 name of kotlinx.coroutines' onTimeout clause: a select clause that fires after a (milliseconds) without another clause.
package app.core

class uc0(@JvmField val a: Long)

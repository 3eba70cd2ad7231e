// Stands in for uc0 in its second meaning (uc0_2 here; DispatchTask2 uses uc0 as CoroutineDispatcher), the R8 name of kotlinx.coroutines' onTimeout clause: a select clause that fires after a (milliseconds) without another clause.
package app.core

class uc0_2(@JvmField val a: Long)

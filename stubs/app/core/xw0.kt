// Stands in for xw0, the R8 name of kotlin's Continuation as the compiled code passes it.
package app.core

typealias xw0 = kotlin.coroutines.Continuation<Any?>

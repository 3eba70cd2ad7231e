// Stands in for Xs0, the R8 name of okio's Sink as the compiled code names it.
package app.core

typealias Xs0 = okio.Sink

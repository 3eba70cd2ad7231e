// Stands in for IS, the R8 name of okio's FileHandle as the compiled code names it.
package app.core

typealias IS = okio.FileHandle

// Stands in for pt0, the R8 name of okio's Source as the compiled code names it.
package app.core

typealias pt0 = okio.Source

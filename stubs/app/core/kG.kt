// Stands in for kG, the R8 name of androidx.core's Consumer.
package app.core

typealias kG<T> = androidx.core.util.Consumer<T>

// Stands in for Sk0, the R8 name of a callback that is handed one od value.
package app.core

fun interface Sk0 {
    fun a(value: od?)
}

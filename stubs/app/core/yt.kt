// Stands in for yt, the R8 name of androidx.fragment's completion callback of a special effect.
package app.core

fun interface yt {
    fun a()
}

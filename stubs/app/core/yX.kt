// Stands in for yX, the R8 name of WorkManager's Logger; c gives the logger (logs nothing here).
package app.core

object yX {
    @JvmStatic
    fun c(): yX = this
}

// Stands in for app.core.xr, the R8 short name of a Kotlin runtime helper class (no served version holds this name).
package app.core

import kotlin.reflect.KClass

/** Kotlin runtime helpers under their short names. */
object xr {
    /** The Java class of a Kotlin class. */
    @JvmStatic
    fun j(kClass: KClass<*>): Class<*> = kClass.java
}

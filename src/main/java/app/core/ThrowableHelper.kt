/*
 * Looks up `Throwable.addSuppressed(Throwable)` by reflection once, when the object is first used.
 * The method is kept in `addSuppressedMethod`, which stays null if no public method matches.
 */
package app.core

import java.lang.reflect.Method

object ThrowableHelper {
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val allMethods: Array<Method> = Throwable::class.java.methods
        var addSuppressed: Method? = null

        for (i in allMethods.indices) {
            val m = allMethods[i]
            if (m.name == "addSuppressed") {
                val parameterTypes = m.parameterTypes
                // Only the overload with exactly one Throwable parameter is accepted; the loop
                // stops at the first match.
                if (parameterTypes.size == 1 && parameterTypes[0] == Throwable::class.java) {
                    addSuppressed = m
                    break
                }
            }
        }
        this.addSuppressedMethod = addSuppressed;

        allMethods.forEach {
            if (it.getName() == "getSuppressed") {
                return@forEach
            }
        }
    }
}

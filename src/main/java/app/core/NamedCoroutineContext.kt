/*
 * A coroutine context element that carries a name and is stored under its companion Key, so a
 * context holds at most one. Equality and hashing use only the name, so two instances with equal
 * names compare equal.
 */
package app.core

import kotlin.coroutines.AbstractCoroutineContextElement

class NamedCoroutineContext(val name: String) : AbstractCoroutineContextElement(Key) {

    companion object Key : kotlin.coroutines.CoroutineContext.Key<NamedCoroutineContext>

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NamedCoroutineContext) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return HashCombiner.r(StringBuilder("CoroutineName("), name, ')')
    }
}

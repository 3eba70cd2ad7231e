package app.core

import java.util.function.Predicate

/** A Kotlin test ([test]) as a Java predicate (kind 1). */
class PredicateAdapter<T>(private val test: (T) -> Boolean, private val kind: Int) : Predicate<T> {
    override fun test(t: T): Boolean = test.invoke(t)
}

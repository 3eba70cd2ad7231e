/*
 * Abstract mutable collection whose size comes from computeSize on every access.
 */
package app.core

abstract class SizedCollection() : java.util.AbstractCollection<Any?>(), MutableCollection<Any?> {
    final override val size: Int
        get() = computeSize()

    abstract fun computeSize(): Int

    constructor(ignored: Int) : this()
}

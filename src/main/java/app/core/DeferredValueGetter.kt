/*
 * Kind 0 returns the stored value of owner's lazy state, whatever its type; other kinds create a
 * new value via owner's factory.
 */
package app.core

class DeferredValueGetter(val owner: SuspendSource, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val state = owner.lazyState.value as StateValue
            when (state.type) {
                0 -> state.value
                else -> state.value
            }
        }
        else -> owner.factory.create()
    }
}

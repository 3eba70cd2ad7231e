package app.core

/**
 * A set of values that providers add lazily: until [values] is made, providers wait in
 * [pendingProviders]; [get] makes the set from them.
 */
class ProviderSet(providers: Collection<ValueProvider>) {
    @JvmField
    var values: MutableSet<Any?>? = null

    @JvmField
    val pendingProviders: MutableSet<ValueProvider> = HashSet(providers)

    @Synchronized
    fun get(): Set<Any?> {
        var set = values
        if (set == null) {
            set = HashSet()
            for (provider in pendingProviders) set.add(provider.get())
            pendingProviders.clear()
            values = set
        }
        return set
    }
}

package app.core

/**
 * The loader factories by the model class they load from and the data class they give. [build]
 * asks the first factory registered for a matching pair.
 */
class LoaderRegistry {
    private class Entry(val modelClass: Class<*>, val dataClass: Class<*>, val factory: LoaderFactory)

    private val entries = ArrayList<Entry>()

    // Entries whose factory is building right now; a factory asking for its own pair again gets
    // the next match instead of recursing, or the empty loader when there is none.
    private val building = HashSet<Entry>()

    @Synchronized
    fun append(modelClass: Class<*>, dataClass: Class<*>, factory: LoaderFactory) {
        entries.add(Entry(modelClass, dataClass, factory))
    }

    /**
     * The loader from [modelClass] to [dataClass]: an entry matches when its classes are the same
     * as or supertypes of the ones asked for. When none matches, an entry skipped as busy gives
     * the empty loader; else it throws.
     */
    @Synchronized
    fun build(modelClass: Class<*>, dataClass: Class<*>): Any {
        var skipped = false
        for (entry in entries) {
            if (entry in building) {
                skipped = true
                continue
            }
            if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
                building.add(entry)
                try {
                    return entry.factory.build(this)
                } finally {
                    building.remove(entry)
                }
            }
        }
        if (skipped) {
            return ModelLoaderRegistry.EMPTY_LOADER
        }
        throw IllegalStateException("No loader registered from ${modelClass.name} to ${dataClass.name}")
    }
}

package app.core

/**
 * The loaders registered for one model and data class, tried in order: the first one that
 * handles a model gives its fetcher. [kind] 1 is the registry's use; [errorPool] holds the lists
 * the failures are gathered in.
 */
class MultiLoader(
    @JvmField val kind: Int,
    @JvmField val loaders: List<ModelDataLoader>,
    @JvmField val errorPool: ErrorListPool
) : ModelDataLoader, Loader {

    override fun handles(model: Any): Boolean = loaders.any { (it as? Loader)?.handles(model) == true }

    override fun fetcherFor(model: Any): Fetcher? {
        val errors = errorPool.acquire()
        try {
            for (loader in loaders) {
                val candidate = loader as? Loader ?: continue
                try {
                    if (candidate.handles(model)) {
                        val fetcher = candidate.fetcherFor(model)
                        if (fetcher != null) return fetcher
                    }
                } catch (e: RuntimeException) {
                    errors.add(e)
                }
            }
            if (errors.isNotEmpty()) {
                throw IllegalStateException("No loader could load $model", errors.first())
            }
            return null
        } finally {
            errorPool.release(errors)
        }
    }
}

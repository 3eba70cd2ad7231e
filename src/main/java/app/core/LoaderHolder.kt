package app.core

/** A loader that loads nothing; the registry gives it when every matching loader was busy being built. */
class LoaderHolder(@JvmField val kind: Int) : ModelDataLoader, Loader {
    override fun handles(model: Any): Boolean = false

    override fun fetcherFor(model: Any): Fetcher? = null
}

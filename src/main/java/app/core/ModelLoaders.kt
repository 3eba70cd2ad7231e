package app.core

/** A loader that loads a file's data through [opener]; [kind] tells the variants apart. */
class Wrapper(@JvmField val opener: StreamOpener, @JvmField val kind: Int) : ModelDataLoader

/** A loader that hands its model on to [delegate], the loader the registry gave for it. */
class DelegatingLoader(@JvmField val delegate: Any, @JvmField val kind: Int) : ModelDataLoader

/** The model a URL loader loads from: the address of the data. */
class SourceModel(@JvmField val url: String) {
    override fun toString(): String = url
}

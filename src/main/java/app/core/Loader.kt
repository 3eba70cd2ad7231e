package app.core

/** Loads the data of a model: tells whether it takes the model and makes the fetcher of its data. */
interface Loader {
    fun handles(model: Any): Boolean

    /** The fetcher of [model]'s data, or null when it can't be loaded. */
    fun fetcherFor(model: Any): Fetcher?
}

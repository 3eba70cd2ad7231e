package app.core

/**
 * Loads the data of one kind of model (a Uri, a file, a URL ...) for the image loader. The
 * registry hands them out by model and data class; the loaders it builds from one another wrap
 * each other.
 */
interface ModelDataLoader

/** The loader under the names the loader factories of this package give it. */
typealias LocationWorker = ModelDataLoader

typealias DataLoader = ModelDataLoader

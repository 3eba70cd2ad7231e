package app.core

/**
 * Makes the image fetcher for one kind of data object (a uri, a bitmap, a file, ...) under the
 * request's [ImageRequestOptions], or gives null when the object is not of its kind.
 */
interface FetcherFactory {
    fun createFetcher(`object`: Any, size: ImageRequestOptions): MediaFetcher?
}

package app.core

import coil.fetch.FetchResult

/**
 * An image fetcher: turns one data object (a file, a uri, ...) into a fetch result for the image
 * loader, or null when it has nothing. The files that call it DataSource import it under that name
 * (app.core.DataSource is the other meaning: something that just fetches its data).
 */
interface MediaFetcher {
    suspend fun loadMedia(): FetchResult?
}

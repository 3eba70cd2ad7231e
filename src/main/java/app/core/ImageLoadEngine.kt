package app.core

import coil.EventListener

/**
 * Turns a fetched image source into the loaded image: decodes [fetchResult] with the
 * [components], for [request] of [mappedData] with [options], telling [eventListener].
 */
interface ImageLoadEngine {
    suspend fun load(
        fetchResult: MediaResult?,
        components: FetchedData?,
        request: ImageRequest,
        mappedData: Any?,
        options: ImageRequestOptions?,
        eventListener: EventListener
    ): Any?
}

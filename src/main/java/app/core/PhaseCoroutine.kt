/*
 * Runs the image request through the given loader and returns its result.
 */
package app.core

import coil.request.ImageResult

suspend fun ResultCallback3.loadPhase(request: ImageRequest, loader: ImageLoader2): ImageResult {
    return loader.execute(request)
}

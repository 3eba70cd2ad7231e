package app.core

suspend fun ResultCallback3.loadPhase(request: ImageRequest, loader: ImageLoader2): ImageResult {
    // Delegates to ImageLoader2.execute with 0 as the third argument.
    return ImageLoader2.execute(loader, request, 0)
}

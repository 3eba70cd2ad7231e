package app.core

/** A request of the image loader: the image library's own. */
typealias ImageLoadRequest = coil.request.ImageRequest

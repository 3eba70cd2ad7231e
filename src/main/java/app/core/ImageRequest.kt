package app.core

/** An image load request. */
typealias ImageRequest = coil.request.ImageRequest

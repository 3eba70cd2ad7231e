package app.core

import coil.ImageLoader
import coil.request.ImageRequest

/**
 * The app's image loader (one shared Coil loader, see WidgetViewHelper.getOrCreateHelper). The
 * image code hands it built requests under several names; each one queues the request, which
 * loads into the request's own target.
 */
typealias ResultCallback3 = ImageLoader
typealias ImageLoader2 = ImageLoader
typealias RequestConsumer = ImageLoader
typealias RequestCallback = ImageLoader

fun ImageLoader.onResult(request: ImageRequest) {
    enqueue(request)
}

fun ImageLoader.onRequestReady(request: ImageRequest) {
    enqueue(request)
}

fun ImageLoader.submit(request: ImageRequest) {
    enqueue(request)
}

fun ImageLoader.load(request: ImageRequest) {
    enqueue(request)
}

fun ImageLoader.deliver(request: ImageRequest) {
    enqueue(request)
}

fun ImageLoader.accept(request: ImageRequest) {
    enqueue(request)
}

fun ImageLoader.post(request: ImageRequest) {
    enqueue(request)
}

fun ImageLoader.onRequest(request: ImageRequest) {
    enqueue(request)
}

operator fun ImageLoader.invoke(request: ImageRequest) {
    enqueue(request)
}

fun ImageLoader.imageCallback(request: ImageRequest) {
    enqueue(request)
}

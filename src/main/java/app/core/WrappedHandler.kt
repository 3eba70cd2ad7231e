package app.core

/** A byte array held as a decoded resource. */
typealias WrappedHandler = com.bumptech.glide.load.resource.bytes.BytesResource

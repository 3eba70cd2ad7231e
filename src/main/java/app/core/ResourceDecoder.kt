package app.core

import com.bumptech.glide.load.engine.Resource

/** Turns a decoded resource into another resource (e.g. an animation into its bytes). */
interface ResourceDecoder {
    /** The class of the data this decoder reads its source from. */
    val bufferClass: Class<*>

    fun decodeBuffer(input: Resource<*>): Resource<*>

    /** Converts a raw value (e.g. a response body) into the type the caller reads. */
    fun convert(value: Any?): Any?
}

package app.core

import java.io.IOException

typealias SizedInputStream = java.io.InputStream

/**
 * Takes the next length bytes of a stream.
 */
interface StreamConsumer {
    @Throws(IOException::class)
    fun consume(source: SizedInputStream, length: Int)
}

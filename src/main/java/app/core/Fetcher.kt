package app.core

import java.io.IOException

/** Opens the data of one model and closes it once it has been read. */
interface Fetcher {
    /** Opens the data; call [close] when done with it. */
    @Throws(IOException::class)
    fun open(): Any

    fun close()
}

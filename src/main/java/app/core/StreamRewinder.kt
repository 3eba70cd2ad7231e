package app.core

import java.io.IOException

/** Gives its stream back rewound to the start, and frees it when done. */
interface StreamRewinder {
    @Throws(IOException::class)
    fun resetStream(): Any

    fun release()
}

package app.core

import com.google.gson.stream.JsonReader
import com.google.gson.stream.MalformedJsonException
import java.io.Reader

/**
 * Reads JSON tokens from a character stream (Gson's reader), with the token codes and the
 * failure the value readers of this package use.
 */
open class JsonTokenReader(input: Reader) : JsonReader(input) {

    /**
     * The code of the next token: 1 begins an array, 2 ends it, 3 begins an object, 4 ends it,
     * then name, string, number, boolean, null and the end of the document.
     */
    fun peekToken(): Int = peek().ordinal + 1

    /** Throws a malformed-JSON error naming [message] and where the reader stands. */
    fun fail(message: String): Nothing {
        throw MalformedJsonException("$message at path $path")
    }
}

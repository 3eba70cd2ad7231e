package app.core

import com.google.gson.stream.JsonWriter
import java.io.Writer

/**
 * Writes JSON tokens to a character stream (Gson's writer); the counterpart of [JsonTokenReader]
 * for the value adapters of this package.
 */
open class JsonTokenWriter(out: Writer) : JsonWriter(out)

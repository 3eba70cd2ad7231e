package app.core

import kotlinx.serialization.SerializationException

/** A JSON text or value the format cannot read or write; [kind] tells the raising sites apart. */
open class JsonFormatException(message: String?, val kind: Int = 0) : SerializationException(message)

/** A JSON object names a property the class does not have. */
class MissingElementException(message: String?) : JsonFormatException(message)

/** Two properties of a class claim the same JSON name. */
class JsonNameConflictException(message: String?) : JsonFormatException(message)

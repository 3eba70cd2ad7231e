/*
 * A SerializationException that carries a list of missing field names and may wrap another
 * exception of the same kind.
 */
package app.core

import kotlinx.serialization.SerializationException as DecodingException

class MissingFieldsException(
    val missingFields: List<String>, message: String?, cause: MissingFieldsException?
) : DecodingException(message, cause)

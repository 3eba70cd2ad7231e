package app.core

/**
 * Keeps the absent field names; the cause can only be another MissingFieldsException.
 */
class MissingFieldsException(
    val missingFields: List<String>, message: String?, cause: MissingFieldsException?
) : DecodingException(message, cause)

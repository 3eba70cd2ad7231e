/*
 * A serialization error whose index constructor builds its own message; the third constructor
 * ignores flags.
 */
package app.core

import kotlinx.serialization.SerializationException

open class UnknownFieldException : SerializationException {
    constructor(message: String) : super(message)
    constructor(index: Int) : super("An unknown field for index $index")
    constructor(message: String, flags: Int) : super(message)
}

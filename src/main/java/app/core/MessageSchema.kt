package app.core

/** Writes the fields of a message through a writer. */
interface MessageSchema {
    fun writeTo(message: ProtoMessage, writer: Any?)
}

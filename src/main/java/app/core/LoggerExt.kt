package app.core

/** Logs [message] at debug level under the logger's current tag. */
fun Logger.write(message: String?) = log(message)

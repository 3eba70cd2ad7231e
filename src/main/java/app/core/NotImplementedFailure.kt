/*
 * Error subclass whose message defaults to a fixed not-implemented text.
 */
package app.core

public class NotImplementedFailure(
    message: String = "An operation is not implemented."
) : Error(message)

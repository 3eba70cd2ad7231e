package app.core

/**
 * Registers a select clause: called with the clause object, the select and a parameter.
 */
typealias RegistrationCallback = Function3<Any?, Any?, Any?, Any>

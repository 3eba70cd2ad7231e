package app.core

/** The input a SuspendAction receives: any value, null included. */
typealias ActionInput = Any?

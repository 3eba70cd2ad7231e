package app.core

/** The exception a collector throws to end the collection after the value it wanted. */
typealias CollectionException = AbortFlowException

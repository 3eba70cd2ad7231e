package app.core

/** Maps each collected value to the one emitted in its place. */
typealias ValueTransform = suspend (Any?) -> Any?

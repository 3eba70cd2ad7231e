package app.core

/** The base FileWalkKt extends; it holds no state (the Int is the unused marker its constructors pass). */
open class FileWalkBase(@Suppress("UNUSED_PARAMETER") unused: Int)

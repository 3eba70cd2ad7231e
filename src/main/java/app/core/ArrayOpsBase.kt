package app.core

/** The base of the array helpers ([ArrayOpsKt]); the constructor's argument is not used. */
open class ArrayOpsBase(@Suppress("UNUSED_PARAMETER") unused: Int)

package app.core

/** The part of [bytes] from [offset] up to [limit] that a buffer is backed by. */
class ArraySlice(@JvmField val bytes: ByteArray, @JvmField val offset: Int, @JvmField val limit: Int)

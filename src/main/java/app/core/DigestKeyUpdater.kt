package app.core

import java.security.MessageDigest

/** Adds an option's [value], after its [keyBytes], to the [digest] of an image's disk cache key. */
interface DigestKeyUpdater {
    fun updateDiskCacheKey(keyBytes: ByteArray, value: Any?, digest: MessageDigest)
}

package app.core

import java.security.MessageDigest

/**
 * A key whose identity is written into a message digest, so its hash can name a cache entry.
 */
interface CacheKey {
    fun updateDigest(digest: MessageDigest)
}
